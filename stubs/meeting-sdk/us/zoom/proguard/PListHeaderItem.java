// Stand-in for the meeting SDK's us.zoom.proguard.PListHeaderItem (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class PListHeaderItem extends ListItem {
    public void setFooterVisible(boolean isShown) {
    }

    public boolean isHeaderVisible() {
        return false;
    }

    public boolean isFooterVisible() {
        return false;
    }

    public void setTitleRes(int value) {
    }

    public void setAdvancedVisible(boolean notEmpty) {
    }

    public void setNormalVisible(boolean notEmpty) {
    }

    public int getTitleRes() {
        return 0;
    }

    public void setTitle(String text) {
    }

    public String getTitle() {
        return null;
    }

    public void setTitleResId(int value) {
    }

    public void setExpanded(boolean flag) {
    }

    public void setCountVisible(boolean flag) {
    }

    public void setMoreVisible(boolean flag) {
    }

    public void setVisible(boolean flag) {
    }

    public int getTitleResId() {
        return 0;
    }

    public void setGrVisible(boolean flag) {
    }

    public void setActionVisible(boolean flag) {
    }
}
