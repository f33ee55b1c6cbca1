// Stand-in for the meeting SDK's com.belrozo.annotate.popup.menupopup.cdc.TextAlignAdapter (not served by any registry here): only what the bundled fragments use.
package com.belrozo.annotate.popup.menupopup.cdc;

import android.widget.ImageView;

import com.belrozo.annotate.popup.menupopup.CommonPopupModel;

import java.util.List;

import us.zoom.proguard.b3;
import us.zoom.proguard.y2;

public class TextAlignAdapter extends y2<CommonPopupModel, b3> {
    private int currentHorAlign = -1;
    private int currentVerAlign = -1;



    public TextAlignAdapter(List<CommonPopupModel> data) {
        super(0, data);
    }

    public void setCurrentHorAlign(int horAlign) {
        currentHorAlign = horAlign;
        notifyDataSetChanged();
    }

    public void setCurrentVerAlign(int verAlign) {
        currentVerAlign = verAlign;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(b3 holder, CommonPopupModel item) {
        if (holder.itemView instanceof ImageView) {
            ((ImageView) holder.itemView).setImageResource(item.getIconId());
        }
        holder.itemView.setSelected(item.getValue() == currentHorAlign || item.getValue() == currentVerAlign);
    }
}
