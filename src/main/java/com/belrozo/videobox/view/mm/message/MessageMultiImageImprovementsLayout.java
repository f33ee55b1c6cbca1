/*
 * Lays out the images of one chat message as rows of tiles inside a vertical layout.
 * setMessageItem keeps only downloadable files of certain types and reads per-file image sizes
 * from the message's font style items. It picks row counts from the portrait or landscape table,
 * fills one bean per image, and rebuilds the row and tile views when needed before binding beans
 * to tiles by index. onMeasure then sizes each row: a single image gets its fitted size, while
 * other rows get a 4:3 tile height and centred small images. Tile clicks come back through this
 * class and go on to the listener set by setOnItemClickListener.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belrozo.videobox.ptapp.ZMsgProtos;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.proguard.DeviceTypeUtil;
import us.zoom.proguard.DisplayUtil;
import us.zoom.proguard.ScreenSizeCalculator;
import us.zoom.proguard.ZmStringUtil;
import us.zoom.videomeetings.R;

/**
 * A linear layout that arranges the images of one message in up to 3 rows.
 * At most 9 image views are shown; further images are counted on the last one.
 */
public class MessageMultiImageImprovementsLayout extends ImprovementRoundLinearLayout implements
        MultiImageClickListener {

    /**
     * Display width minus 110 dp, fixed at construction. It is the row width for several images,
     * the base for column widths and the single-image width limit.
     */
    private final int availableWidth;
    /**
     * One dp gap, used as the right margin between tiles and as the top margin between rows.
     */
    private final int spacing;
    /**
     * One bean per image in file order. Bean i is bound to tile i, and it can hold more entries
     * than there are tiles.
     */
    private final List<MultiImageViewBean> imageBeans = new ArrayList<>();
    /** Size used when the message holds a single image. **/
    int singleImageWidth;
    /**
     * Filled by updateSingleImageSize while rebuildViews runs, and read by onMeasure only when the
     * first row holds one tile.
     */
    int singleImageHeight;
    /**
     * Tiles in row-major order, created by rebuildViews; there are never more than the table's
     * largest total of 9.
     */
    List<MultiImageImprovementsView> imageViews = new ArrayList<>();
    /**
     * May be null; the click callbacks then do nothing.
     */
    MultiImageClickListener onItemClickListener;
    /**
     * Maps row index to tile count for non-empty rows only. It stays null until the first
     * buildLayoutTable, and onMeasure and rebuildViews treat null as nothing to lay out.
     */
    private SparseIntArray layoutCounts;
    /**
     * Images per row for 0 to 9 images, used when not in landscape mode.
     * Indexed by the number of images, each entry holds the counts of at most 3 rows.
     */
    private final int[][] portraitLayoutTable = new int[][]{
            {0, 0, 0},
            {1, 0, 0},
            {2, 0, 0},
            {3, 0, 0},
            {2, 2, 0},
            {3, 2, 0},
            {3, 3, 0},
            {2, 3, 2},
            {3, 3, 2},
            {3, 3, 3}
    };
    /**
     * Images per row for 0 to 9 images, used in landscape mode.
     * Indexed by the number of images, each entry holds the counts of at most 3 rows.
     */
    private final int[][] landscapeLayoutTable = new int[][]{
            {0, 0, 0},
            {1, 0, 0},
            {2, 0, 0},
            {3, 0, 0},
            {4, 0, 0},
            {5, 0, 0},
            {3, 3, 0},
            {4, 3, 0},
            {4, 4, 0},
            {5, 4, 0}
    };

    /**
     * Used through dpToPx as the small tile edge and as the minimum measured size, and compared
     * directly with raw image sizes in isSmallImage.
     */
    private static final int MAX_SMALL_SIZE_DP = 44;

    public MessageMultiImageImprovementsLayout(Context context) {
        super(context);
        // For example, a 1080 px wide display at 3x density gives 1080 - 330 = 750 px.
        this.availableWidth = getDisplayWidth() - DisplayUtil.dip2px(getContext(), 100 + 10);
        this.spacing = DisplayUtil.dip2px(context, 1f);
        initView();
    }

    public MessageMultiImageImprovementsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.availableWidth = getDisplayWidth() - DisplayUtil.dip2px(getContext(), 100 + 10);
        this.spacing = DisplayUtil.dip2px(context, 1f);
        initView();
    }

    public MessageMultiImageImprovementsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.availableWidth = getDisplayWidth() - DisplayUtil.dip2px(getContext(), 100 + 10);
        this.spacing = DisplayUtil.dip2px(context, 1f);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * On tablets the width comes from ScreenSizeCalculator for the current configured orientation;
     * on other devices it comes from DisplayUtil directly.
     */
    private int getDisplayWidth() {
        if (DeviceTypeUtil.isTablet(getContext())) {
            boolean isConfigPortrait = DisplayUtil.isConfigPortrait(getContext());
            DisplayUtil.ScreenSize deviceSize = ScreenSizeCalculator.getScreenSize(getContext(), isConfigPortrait);
            int deviceWidth = deviceSize.getWidth();
            int deviceHeight = deviceSize.getHeight();
            return deviceWidth;
        } else {
            return DisplayUtil.getDisplayWidth(getContext());
        }
    }

    /**
     * Only asks each existing tile to refresh; beans are neither rebuilt nor rebound.
     */
    public void refreshViews() {
        for (MultiImageImprovementsView imageView : imageViews) {
            imageView.refresh();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until setMessageItem has built rows, the layout takes no space.
        if (getChildCount() == 0 || layoutCounts == null) {
            setMeasuredDimension(0, 0);
            return;
        }

        // Both tables put a single tile in row 0 only for one image, so this check means the
        // message has exactly one image.
        boolean isSingleImage = layoutCounts.get(0) == 1;
        float layoutWidth = isSingleImage
                ? (isSmallImage(0) ? DisplayUtil.dpToPx(MAX_SMALL_SIZE_DP) : singleImageWidth)
                : availableWidth;
        int layoutHeight = 0;
        // Child i is row i because rebuildViews adds rows in order and nothing else is added.
        for (int i = 0; i < layoutCounts.size(); i++) {
            LinearLayout layout = (LinearLayout) getChildAt(i);
            if (layout == null || layout.getVisibility() == GONE) {
                continue;
            }
            int widthSpec = MeasureSpec.makeMeasureSpec((int) layoutWidth, MeasureSpec.EXACTLY);
            // Example: a width of 750 split over a row of 3 gives 250 px tiles, and 250 / (4/3) =
            // 187.5, truncated to 187.
            float rowHeight;
            if (isSingleImage) {
                // A single image uses its fitted size, or the small size for tiny images.
                rowHeight = isSmallImage(i) ? DisplayUtil.dpToPx(MAX_SMALL_SIZE_DP) : singleImageHeight;
            } else {
                // ImageView in the same row has the same width, so we can use it to calculate the row height.
                rowHeight = (layoutWidth / layout.getChildCount()) / (4f / 3f);
            }

            // Set the measured width and height of the row layout.
            layout.measure(widthSpec, MeasureSpec.makeMeasureSpec((int) rowHeight, MeasureSpec.EXACTLY));

            // Small images are padded so they sit centred in their tile. With a row height of 187,
            // a tile width of 250 and a 40x40 image, the padding is 73 px vertically and 105 px
            // horizontally.
            for (int j = 0; j < layout.getChildCount(); j++) {
                // The bean index is found by adding the tiles of all earlier rows to the position
                // in this row.
                int index = j + countImagesBeforeRow(i);
                if (index >= imageBeans.size() || !isSmallImage(index)) {
                    continue;
                }
                View childView = layout.getChildAt(j);
                int topAndBottomPadding = ((int) rowHeight - imageBeans.get(index).size.getCy()) / 2;
                int childWidth = (int) layoutWidth / layout.getChildCount();
                int leftAndRightPadding = (childWidth - imageBeans.get(index).size.getCx()) / 2;
                childView.setPadding(leftAndRightPadding, topAndBottomPadding, leftAndRightPadding,
                        topAndBottomPadding);
            }
            layoutHeight = (int) (layoutHeight + rowHeight);
        }
        // Each dimension is at least 44 dp, so a tiny single image still gets a visible area.
        setMeasuredDimension(
                (int) Math.max(layoutWidth, DisplayUtil.dpToPx(MAX_SMALL_SIZE_DP)),
                Math.max(layoutHeight, DisplayUtil.dpToPx(MAX_SMALL_SIZE_DP))
        );
    }

    /**
     * Sets the corners and background, then collects images and sizes, builds the row table and
     * beans, rebuilds views if needed, and binds.
     */
    public void setMessageItem(MMMessageItem item) {
        boolean hasMessageBody = !ZmStringUtil.isEmpty(item.bodyContent);
        CharSequence body = item.messageText;
        boolean hasBody = body != null && body.length() > 0;
        boolean isRestricted = hasRestrictedFile(item);
        boolean hasPreview = !ZmStringUtil.isEmpty(item.previewInfo);

        // The lower-left corner is rounded only when the item has no preview info.
        setRoundLowerLeftCorner(!hasPreview);
        // A message with no text, no rich body and no restricted file is images only, so the
        // upper-left corner is rounded too.
        if (!hasBody && !hasMessageBody && !isRestricted) {
            setRoundUpperLeftCorner(true);
            setBackgroundResource(
                    hasPreview ? R.drawable.ic_multi_image_layout_only_images_background
                            : R.drawable.ic_multi_image_layout_only_images_background_with_whiteboard_previews
            );
        } else {
            setRoundUpperLeftCorner(false);
            setBackgroundResource(
                    hasPreview ? R.drawable.ic_multi_image_layout_background
                            : R.drawable.ic_multi_image_layout_background_no_whiteboard_previews
            );
        }

        HashMap<Long, Integer> downloadProgressMap = item.fileDownloadStatus;
        List<MMZoomFile> zoomFiles = item.files;
        ZMsgProtos.FontStyle fontStyle = item.fontStyle;

        HashMap<String, ZMsgProtos.zImageSize> messageImageSize = new HashMap<>();
        List<MMZoomFile> images = new ArrayList<>();
        // The old count is kept before clearing so that the view rebuild can be skipped when it
        // has not changed.
        int lastItemSize = imageBeans.size();
        imageBeans.clear();
        for (int i = 0; i < zoomFiles.size(); i++) {
            MMZoomFile zoomFile = zoomFiles.get(i);
            // Restricted files count only when the item allows restricted downloads, and only file
            // types 4, 5 and 1 are taken as images.
            if (item.canDownloadRestricted || !zoomFile.isRestrictionDownload()) {
                int fileType = zoomFile.getFileType();
                if (4 == fileType || 5 == fileType || 1 == fileType) {
                    images.add(zoomFile);
                }
            }
        }
        // With no eligible images the whole layout hides; the beans are already cleared but the
        // old tiles remain.
        if (images.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        // Keyed by file id; a later item with the same id overwrites the earlier one.
        if (fontStyle != null) {
            int len = fontStyle.getItemCount();
            for (int index = 0; index < len; index++) {
                ZMsgProtos.FontStyleItem fontStyleItem = fontStyle.getItem(index);
                if (fontStyleItem == null || fontStyleItem.getImageSize() == null) {
                    continue;
                }
                long type = fontStyleItem.getType();
                if (type == 1048576L || type == 8388608L || type == 16777216L
                        || type == 537919488L || type == 545259520L) {
                    messageImageSize.put(fontStyleItem.getFileId(), fontStyleItem.getImageSize());
                }
            }
        }

        // This must run before the bean loop because getColumnWidth reads the new row counts.
        buildLayoutTable(images.size());
        // Sizes are used only when every image could have one. Lookup by web ID can still miss,
        // and then the bean keeps a null size.
        boolean isFullImageSizeAvailable = images.size() == messageImageSize.size();
        boolean isLandscape = DeviceTypeUtil.isLandscape(getContext());

        for (int i = 0; i < images.size(); i++) {
            MMZoomFile zoomFile = images.get(i);
            long fileIndex = zoomFile.getFileIndex();
            MultiImageViewBean imageBean = new MultiImageViewBean();
            imageBean.file = zoomFile;

            // The status is keyed by file index; when it is absent the bean keeps 0.
            Integer status = downloadProgressMap.get(zoomFile.getFileIndex());
            if (status != null) {
                imageBean.status = status;
            }
            if (isFullImageSizeAvailable) {
                ZMsgProtos.zImageSize size = messageImageSize.get(zoomFile.getWebID());
                if (size != null) {
                    imageBean.size = size;
                    int width = size.getCx();
                    int height = size.getCy();
                    int columnWidth = getColumnWidth(i);
                    // A tall image narrower than its column, or a wide one shorter than 3/4 of it,
                    // is not cropped. With a column of 250, the limit is 187: 300x200 stays
                    // CENTER_CROP, while 300x150 becomes CENTER_INSIDE. Square images never
                    // switch.
                    if (width < height && width < columnWidth || width > height && height < columnWidth * 3 / 4) {
                        imageBean.scaleType = ImageView.ScaleType.CENTER_INSIDE;
                    }
                }
            }
            imageBean.unreadCount = item.getUnreadCount(fileIndex);
            // Only 9 views exist, so the ninth carries the hidden count. For example,
            // 12 images gives 12 - 8 - 1 = 3.
            if (i == 8 && images.size() > 9) {
                imageBean.moreCount = images.size() - i - 1;
            }

            imageBeans.add(imageBean);
        }
        
        // Tiles are rebuilt when the image count changes, or for a single image whose fitted size
        // depends on that image; otherwise the existing tiles are only rebound.
        if (imageBeans.size() == 1 || lastItemSize != imageBeans.size()) {
            rebuildViews();
            // Relayout after the bean is changed.
            requestLayout();
        }
        bindViews();
    }

    public void setOnItemClickListener(MultiImageClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * For rows of 3, 3 and 2, row index 2 gives 6.
     */
    private int countImagesBeforeRow(int rowIndex) {
        int total = 0;
        for (int i = 0; i < rowIndex; i++) {
            total += ((LinearLayout) getChildAt(i)).getChildCount();
        }
        return total;
    }

    /**
     * True only when the bean exists, has a size, and both sides are at most 44.
     */
    private boolean isSmallImage(int index) {
        return index < imageBeans.size() && imageBeans.get(index) != null
                && imageBeans.get(index).size != null
                && imageBeans.get(index).size.getCx() <= MAX_SMALL_SIZE_DP
                && imageBeans.get(index).size.getCy() <= MAX_SMALL_SIZE_DP;
    }

    /**
     * Replaces all rows and tiles according to layoutCounts; bean data is attached later by
     * bindViews.
     */
    private void rebuildViews() {
        // To avoid build a empty layout
        if (layoutCounts == null) {
            return;
        }

        int rowCount = layoutCounts.size();
        // This holds the total number of beans; a value of 1 selects the single-image path.
        int columnCount = imageBeans.size();
        removeAllViews();
        imageViews.clear();

        for (int i = 0; i < rowCount; i++) {
            // Each row is a horizontal linear layout.
            LinearLayout rowLayout = new LinearLayout(getContext());
            int imageCountInRow = layoutCounts.get(i);
            for (int j = 0; j < imageCountInRow; j++) {
                RelativeLayout imageView = new MultiImageImprovementsView(getContext());
                imageViews.add(((MultiImageImprovementsView) imageView));
                LayoutParams layoutParams;
                if (columnCount == 1) {
                    // The single tile fills its row, and its fitted size is stored for onMeasure.
                    updateSingleImageSize(imageBeans.get(0));
                    layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    // With weight 1, the tiles in a row share the width equally, which matches
                    // onMeasure's width divided by the tile count.
                    layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                }
                // Every tile except the last in its row gets the gap on its right.
                if (imageCountInRow > 1 && j != imageCountInRow - 1) {
                    layoutParams.rightMargin = spacing;
                }
                imageView.setLayoutParams(layoutParams);
                rowLayout.addView(imageView);
            }
            addView(rowLayout);
            // The row's layout params exist only after addView, so the top gap for rows after the
            // first is set afterwards.
            if (i > 0) {
                LayoutParams layoutParams = (LayoutParams) rowLayout.getLayoutParams();
                layoutParams.topMargin = spacing;
            }
        }
    }

    /**
     * Walks the cumulative row counts to find the row holding the index. With portrait rows of 3
     * and 2, index 3 passes the total of 3 and fits within 5, so it gets availableWidth / 2; an
     * index beyond every row gives 0.
     */
    private int getColumnWidth(int index) {
        if (layoutCounts == null) {
            return 0;
        }
        int totalCount = 0;
        for (int i = 0; i < layoutCounts.size(); i++) {
            totalCount += layoutCounts.get(i);
            if (index + 1 <= totalCount) {
                return availableWidth / layoutCounts.get(i);
            }
        }
        return 0;
    }

    private void buildLayoutTable(int imageCount) {
        // Ten or more images reuse the 9-tile layout, and the ninth bean carries the remainder as
        // moreCount.
        imageCount = Math.min(9, imageCount);
        int[] countTable;
        if (DeviceTypeUtil.isLandscape(getContext())) {
            countTable = landscapeLayoutTable[imageCount];
        } else {
            countTable = portraitLayoutTable[imageCount];
        }
        if (layoutCounts == null) {
            layoutCounts = new SparseIntArray();
        } else {
            layoutCounts.clear();
        }
        for (int i = 0; i < 3; i++) {
            int count = countTable[i];
            // Zero counts sit only at the end of each table row, so the stored keys run from 0
            // without gaps.
            if (count != 0) {
                layoutCounts.put(i, count);
            }
        }
    }

    /**
     * True when any file has type 100 or is restricted while the item does not allow restricted
     * downloads.
     */
    private boolean hasRestrictedFile(MMMessageItem item) {
        for (MMZoomFile file : item.files) {
            if (100 == file.getFileType() || (!item.canDownloadRestricted && file.isRestrictionDownload())) {
                return true;
            }
        }
        return false;
    }

    private void bindViews() {
        // Iterates over the tiles rather than the beans, so beans past the ninth are never bound;
        // each tile gets this class as its click callback.
        int viewCount = imageViews.size();
        for (int i = 0; i < viewCount; i++) {
            MultiImageImprovementsView imageView = imageViews.get(i);
            imageView.setMultiImageViewBean(imageBeans.get(i));
            imageView.setMultiImageViewClick(this);
        }
    }

    /**
     * If there is only one image in the group, its size is scaled down to fit the maximum width and height.
     */
    private void updateSingleImageSize(MultiImageViewBean mutiImageViewBean) {
        // Without a size, a fixed 200x200 is used. Otherwise both sides are divided by the larger
        // of the two ratios to the limits, which keeps the aspect ratio and never enlarges the
        // image. Example: limits of 750 and (1080 - 282) * 4/3 = 1064 with a 1500x1000 image give
        // ratios of 2.0 and 0.94, so the result is 750x500.
        ZMsgProtos.zImageSize zImageSize = mutiImageViewBean.size;
        if (zImageSize == null) {
            singleImageWidth = 200;
            singleImageHeight = 200;
        } else {
            float maxWidth = this.availableWidth;
            float maxHeight = (getDisplayWidth() - DisplayUtil.dip2px(getContext(), 50 + 44)) * 4f / 3f;

            singleImageWidth = (int) zImageSize.getCx();
            singleImageHeight = (int) zImageSize.getCy();

            float ratio = Math.max(singleImageWidth / maxWidth, singleImageHeight / maxHeight);
            if (ratio > 1) {
                singleImageWidth /= ratio;
                singleImageHeight /= ratio;
            }
        }
    }

    /**
     * A progress update for an index that has no tile is ignored.
     */
    public void updateItemProgress(int itemIndex, int percent) {
        if (imageViews.size() > itemIndex) {
            imageViews.get(itemIndex).updateProgress(itemIndex, percent);
        }
    }

    /**
     * Forwards the tile click to the outside listener when one is set.
     */
    @Override
    public void onFileClick(MMZoomFile file) {
        if (onItemClickListener != null) {
            onItemClickListener.onFileClick(file);
        }
    }

    @Override
    public void onFileAction(MMZoomFile file) {
        if (onItemClickListener != null) {
            onItemClickListener.onFileAction(file);
        }
    }

    /**
     * Holds the data for one image tile, filled in setMessageItem and read by the tile view.
     */
    static class MultiImageViewBean {

        MMZoomFile file;
        int status;
        int unreadCount;

        /**
         * Non-zero only on the ninth bean, and only when there are more than 9 images.
         */
        int moreCount;

        /**
         * Switched to CENTER_INSIDE only when sizes are known and the image is small relative to
         * its column.
         */
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        ZMsgProtos.zImageSize size;
    }
}
