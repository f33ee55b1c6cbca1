/*
 * Robolectric tests that drive a signed-in teacher's library and gallery screens against the test
 * server, then assert on the text the screens show. Each test opens a screen from a drawer row, a
 * button or a built intent. Before reading anything, it polls with waitUntil for rows, fragments,
 * dialogs or toasts, because replies arrive asynchronously. The private helpers hold no state of
 * their own. They only wrap these waits and the lookups that follow them.
 */
package com.app.ui.main.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.ServerTestCase;
import com.app.model.TeacherModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.FullScreenProfileDialog;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.app.ui.main.teacher.gallery.GalleryActivity;
import com.app.ui.main.teacher.gallery.GalleryDetailActivity;
import com.app.ui.main.teacher.gallery.fragment.photo.PhotoFragment;
import com.app.ui.main.teacher.gallery.fragment.video.VideoFragment;
import com.app.ui.main.teacher.library.LibraryActivity;
import com.app.ui.main.teacher.library.cart.CartActivity;
import com.app.ui.main.teacher.library.fragment.current.CurrentIssuedFragment;
import com.app.ui.main.teacher.library.fragment.past.PastIssuedFragment;
import com.app.ui.main.teacher.library.search.LibrarySearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/** A teacher's issued books, library search, book cart and gallery. */
public class TeacherLibraryTest extends ServerTestCase {

    /** Signs the teacher in and opens a screen from a row of the home's drawer. */
    private <T extends Activity> T drawer(int row, Class<T> type) {
        // signInTeacher yields the dashboard, and the drawer row is clicked on it. The screen of
        // the given type that this click started is then picked up through follow.
        DashboardActivity home = signInTeacher();
        home.findViewById(row).performClick();
        return follow(home, type);
    }

    /** The row at a position once the list has more rows than that. */
    private static View row(View list, int position) {
        // The cast means callers must pass a RecyclerView; any other view throws
        // ClassCastException.
        RecyclerView rv = (RecyclerView) list;
        // Both checks are needed because the adapter is attached and filled after data loads. For
        // position 1, the adapter must report at least 2 items before scrolling makes sense.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // A holder exists only for laid-out rows, so the row is scrolled into view first;
        // otherwise findViewHolderForAdapterPosition would keep returning null.
        rv.scrollToPosition(position);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts the adapter's items, not the laid-out children. If no adapter is attached yet,
     * getAdapter() returns null and this throws, so callers use it inside waitUntil after the list
     * has loaded.
     */
    private static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /**
     * The ViewPager creates pages lazily, so this waits for an instance of the type whose view
     * exists. It then returns the first instance found in the activity's fragment manager.
     */
    private static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
        waitUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return type.cast(a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Waits for a showing dialog with this message (error dialog or confirmation). */
    private static Dialog shown(String message) {
        // The instanceof guard skips shown dialogs that have no tv_message view before their text
        // is read. Matching on the message, rather than taking the newest dialog, lets older
        // dialogs stay in the shown list without confusing the lookup.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(R.id.tv_message) instanceof TextView && message.equals(text(d.getWindow().getDecorView(), R.id.tv_message))));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && message.equals(text(d.getWindow().getDecorView(), R.id.tv_message))).findFirst().get();
    }

    private static void toasted(String message) {
        // Only the latest toast is checked, so a toast that another toast has replaced is never
        // matched.
        waitUntil(() -> ShadowToast.getLatestToast() != null
                && message.equals(text(ShadowToast.getLatestToast().getView(), R.id.tv_toast)));
    }

    /** Types into a search field and lets the screen's one-second pause pass. */
    private static void find(Activity search, int field, String text) {
        type(search.getWindow().getDecorView(), field, text);
        // Advances the main looper clock by a full second, so the search's delayed request runs
        // without real waiting.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private LibrarySearchActivity search() {
        LibraryActivity library = drawer(R.id.ll_library, LibraryActivity.class);
        // The search screen is opened from the current-issued page's search button, not launched
        // directly.
        page(library, CurrentIssuedFragment.class).getView().findViewById(R.id.tv_search_book).performClick();
        return follow(library, LibrarySearchActivity.class);
    }

    // ---- issued books and the cart count ----

    @Test
    public void libraryShowsTheTeachersIssuedBooksAndCartCount() {
        LibraryActivity library = drawer(R.id.ll_library, LibraryActivity.class);
        View book = row(page(library, CurrentIssuedFragment.class).getView().findViewById(R.id.recycler_view), 0);
        assertEquals("Wings of Fire", text(book, R.id.tv_book_name));
        // The return date is compared as the screen formats it, in day-month-year form.
        assertEquals("29-Dec-2026", text(book, R.id.tv_return_date));
        // The cart badge fills from its own reply, so it is awaited rather than read at once.
        waitUntil(() -> text(library.getWindow().getDecorView(), R.id.tv_cart_total).equals("1"));
        ((ViewPager) library.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The past-issued page exists only after the pager moves to tab 1, so page() is called
        // after the switch.
        View past = row(page(library, PastIssuedFragment.class).getView().findViewById(R.id.recycler_view), 0);
        assertEquals("Black Beauty", text(past, R.id.tv_book_name));
    }

    // ---- search and add to the cart ----

    @Test
    public void searchByAuthorAddsABookToTheCart() throws IOException {
        LibrarySearchActivity search = search();
        find(search, R.id.et_author, "ruskin");
        // Waits for the author search to settle at exactly two results before picking the second
        // one.
        waitUntil(() -> rows(search) == 2);
        View book = row(search.findViewById(R.id.recycler_view), 1);
        assertEquals("The Room on the Roof", text(book, R.id.tv_book_name));
        book.performClick();
        toasted("The Room on the Roof added to cart.");
        // The row is looked up again on each poll because the adapter may rebind a new holder once
        // the book is marked as in the cart.
        waitUntil(() -> ((CheckBox) row(search.findViewById(R.id.recycler_view), 1).findViewById(R.id.cb_book)).isChecked());

        CartActivity cart = launch(CartActivity.class, new Intent(search, CartActivity.class));
        RecyclerView books = cart.findViewById(R.id.recycler_view);
        // The new book sits at index 1, with the cart's existing book at index 0.
        assertEquals("The Room on the Roof", text(row(books, 1), R.id.tv_book_name));
        // A reload that fails leaves no rows behind.
        takeTheServerDown();
        // With the server down, the pull-to-refresh reload fails, and the list is expected to
        // clear rather than keep stale rows.
        pull(cart.getWindow().getDecorView());
        // getChildCount counts the rows actually laid out, so zero means nothing is drawn.
        waitUntil(() -> books.getChildCount() == 0);
    }

    // ---- the cart ----

    @Test
    public void cartRemovesABookAfterConfirmation() {
        LibraryActivity library = drawer(R.id.ll_library, LibraryActivity.class);
        library.findViewById(R.id.rl_cart).performClick();
        CartActivity cart = follow(library, CartActivity.class);
        // The cart's first row is its only book, which the empty-state check below relies on.
        View book = row(cart.findViewById(R.id.recycler_view), 0);
        assertEquals("Treasure Island", text(book, R.id.tv_book_name));
        book.findViewById(R.id.iv_delete).performClick();
        // The removal happens only after the confirmation dialog's OK button is pressed.
        shown("Are you sure, you want to remove this book?").findViewById(R.id.tv_ok).performClick();
        toasted("Book removed from cart.");
        assertEquals("No Books Found", text(cart.getWindow().getDecorView(), R.id.tv_no_record_found));

        // A fresh CartActivity reloads from the server, which shows that the removal lasted beyond
        // the first screen.
        CartActivity again = launch(CartActivity.class, new Intent(library, CartActivity.class));
        waitUntil(() -> text(again.getWindow().getDecorView(), R.id.tv_no_record_found).equals("No Books Found"));
        assertEquals(0, rows(again));
    }

    // ---- gallery ----

    @Test
    public void galleryOpensAnAlbumsPhotosAndVideos() throws Exception {
        GalleryActivity gallery = drawer(R.id.ll_gallery, GalleryActivity.class);
        assertEquals("Class V Science Exhibition", text(row(gallery.findViewById(R.id.recycler_view), 0), R.id.tv_event_name));
        View album = row(gallery.findViewById(R.id.recycler_view), 1);
        assertEquals("Annual Day 2026", text(album, R.id.tv_event_name));
        album.performClick();
        GalleryDetailActivity detail = follow(gallery, GalleryDetailActivity.class);
        PhotoFragment photos = page(detail, PhotoFragment.class);
        // Tapping the second photo shows FullScreenProfileDialog in the photo fragment's child
        // fragment manager, tagged with its simple class name.
        row(photos.getView().findViewById(R.id.recycler_view), 1).performClick();
        waitUntil(() -> photos.getChildFragmentManager().findFragmentByTag(FullScreenProfileDialog.class.getSimpleName()) != null);
        String photo = ((FullScreenProfileDialog) photos.getChildFragmentManager()
                .findFragmentByTag(FullScreenProfileDialog.class.getSimpleName())).getImagePath();
        try (InputStream in = new URL(photo).openStream()) {
            byte[] jpeg = in.readAllBytes();
            // The path must come from the test server, and the bytes must start with the JPEG
            // start-of-image marker. The & 0xFF turns each signed byte into 0–255, so a byte of -1
            // compares as 255.
            assertTrue(photo, photo.startsWith(server.url()) && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8);
        }

        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        row(page(detail, VideoFragment.class).getView().findViewById(R.id.recycler_view), 0).performClick();
        // The video opens outside the app as an ACTION_VIEW intent carrying the video's URL as its
        // data.
        Intent play = nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://videos.greenvalley.example/annual-day-2026.mp4", play.getDataString());
    }

    // ---- the rules these rest on ----

    @Test
    public void cartRefusesABookInItOrIssuedAndAFourthBook() {
        LibrarySearchActivity search = search();
        View list = search.findViewById(R.id.recycler_view);
        find(search, R.id.et_book_title, "i");
        // A title search for "i" is awaited until it returns six books. Row 4 is already in the
        // cart and row 5 is already issued.
        waitUntil(() -> rows(search) == 6);
        row(list, 4).performClick();
        shown("This book is already in your cart.").findViewById(R.id.tv_ok).performClick();
        row(list, 5).performClick();
        shown("This book is already issued to you.").findViewById(R.id.tv_ok).performClick();
        row(list, 0).performClick();
        toasted("Alice in Wonderland added to cart.");
        row(list, 1).performClick();
        toasted("Heidi added to cart.");
        // The cart already holds one book, and Alice in Wonderland and Heidi bring it to three.
        // This third tap is therefore a fourth book, and the limit dialog refuses it.
        row(list, 2).performClick();
        shown("You can keep at most 3 books in the cart.");
    }

    @Test
    public void aBranchSwitchReloadsTheLibraryWithThatBranchsBooks() {
        LibraryActivity library = drawer(R.id.ll_library, LibraryActivity.class);
        // Waiting for the first issued row makes sure the initial load has produced data before
        // the branch changes.
        row(page(library, CurrentIssuedFragment.class).getView().findViewById(R.id.recycler_view), 0);
        // the screen asks twice on opening (start and resume): let the second reply land before switching
        long settled = System.currentTimeMillis() + 1000;
        // Waits on wall-clock time, not the looper, so the second opening reply can arrive over
        // the network.
        waitUntil(() -> System.currentTimeMillis() > settled);
        TeacherModel teacher = MyApplication.getInstance().getUserPrefs().getLoggedInTeacher();
        teacher.setDefaultBranchId("br-2");
        // Saving the teacher with a new default branch is what triggers the library screen to
        // reload.
        MyApplication.getInstance().getUserPrefs().updateLoggedInTeacher(teacher);
        View current = page(library, CurrentIssuedFragment.class).getView();
        waitUntil(() -> current.findViewById(R.id.tv_no_record_found).getVisibility() == View.VISIBLE);
        // The cart badge resets to the new branch's count, which is 0 here.
        assertEquals("0", text(library.getWindow().getDecorView(), R.id.tv_cart_total));
    }

    @Test
    public void aPushOpensTheGalleryAndBadAlbumLinksAreRefused() {
        signInTeacher();
        // These extras make the dashboard act on a push and move straight on to the gallery.
        Intent push = new Intent(MyApplication.getInstance(), DashboardActivity.class)
                .putExtra("UserType", "1").putExtra("myclick_action", "Gallery");
        GalleryActivity gallery = follow(launch(DashboardActivity.class, push), GalleryActivity.class);
        // Waiting for the second album row confirms the gallery list has loaded from the push.
        row(gallery.findViewById(R.id.recycler_view), 1);

        Intent album = new Intent(gallery, GalleryDetailActivity.class)
                .putExtra("DATA", "{\"Name\":\"Sports Day\",\"Photo\":[\"\"],\"Video\":[\"not a link\"]}");
        GalleryDetailActivity detail = launch(GalleryDetailActivity.class, album);
        row(page(detail, PhotoFragment.class).getView().findViewById(R.id.recycler_view), 0).performClick();
        // The error dialog is closed before switching tabs, so the video's dialog can be matched
        // on its own.
        shown("Invalid image url").findViewById(R.id.tv_ok).performClick();
        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        row(page(detail, VideoFragment.class).getView().findViewById(R.id.recycler_view), 0).performClick();
        shown("Invalid Video url");
    }
}
