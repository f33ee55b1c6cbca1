/*
 * Drives the parent's service screens end to end under Robolectric against the base class's test
 * server. Each test signs a parent in and opens a screen from a home tile, a drawer row or a home
 * page. It then waits for the server's data to be bound and checks what is shown or what the
 * server answers. The private helpers form the shared path: tile and drawer reach a screen, page
 * and row wait for a fragment or list row before it is read, shown and toasted wait for a dialog
 * or toast text, and http replays in plain HTTP what a web view would fetch. Most waiting goes
 * through the inherited waitUntil; find and pickDate advance the main looper directly instead.
 */
package com.app.ui.main.parent;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.ServerTestCase;
import com.app.ui.dialogs.FullScreenProfileDialog;
import com.app.ui.dialogs.paytmpayment.PaytmPaymentDialog;
import com.app.ui.main.parent.apply_leave.ApplyLeaveActivity;
import com.app.ui.main.parent.attendance.AttendanceActivity;
import com.app.ui.main.parent.cart.CartActivity;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.parent.download_detail.DownloadDetailActivity;
import com.app.ui.main.parent.downloads.DownloadActivity;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.fee.fragment.current_due.CurrentDueFragment;
import com.app.ui.main.parent.fee.fragment.receipt.ReceiptFragment;
import com.app.ui.main.parent.fee.fragment.total_due.TotalDueFragment;
import com.app.ui.main.parent.gallery.GalleryActivity;
import com.app.ui.main.parent.gallery.GalleryDetailActivity;
import com.app.ui.main.parent.gallery.fragment.photo.PhotoFragment;
import com.app.ui.main.parent.gallery.fragment.video.VideoFragment;
import com.app.ui.main.parent.hostal.HostelActivity;
import com.app.ui.main.parent.library.LibraryActivity;
import com.app.ui.main.parent.library.fragment.current.CurrentIssuedFragment;
import com.app.ui.main.parent.library.fragment.past.PastIssuedFragment;
import com.app.ui.main.parent.library.search.LibrarySearchActivity;
import com.app.ui.main.parent.review.ReviewActivity;
import com.app.ui.main.parent.review.ReviewSubjectActivity;
import com.app.ui.main.parent.review.teacher_list.ReviewTeacherActivity;
import com.app.ui.main.parent.transport.TransportActivity;
import com.app.ui.main.webview.WebViewActivity;
import com.app.uitilites.calenderView.DayView;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Fees, payment, transport, hostel, library, attendance, leave, reviews, downloads and gallery of a parent. */
public class ParentServicesTest extends ServerTestCase {

    /** Signs the parent in and opens a screen from a tile of the home's menu page. */
    private <T extends Activity> T tile(int id, Class<T> type) {
        // Hands over to the static overload so that a home reached by another sign-in, as in the
        // hostel test, can use the same path.
        return tile(signInParent(), id, type);
    }

    private static <T extends Activity> T tile(MainActivity home, int id, Class<T> type) {
        // Page 0 of the home's pager holds the tiles, and its fragment's view must already exist
        // or this throws NullPointerException; follow then reaches the screen the click started.
        home.viewPagerAdapter.getItem(0).getView().findViewById(id).performClick();
        return follow(home, type);
    }

    /** Signs the parent in and opens a screen from a row of the home's drawer. */
    private <T extends Activity> T drawer(int id, Class<T> type) {
        MainActivity home = signInParent();
        // The drawer's fragment must already have a view, as with the tiles; the row's click
        // listener starts the screen that follow picks up.
        home.getNavMenuFragment().getView().findViewById(id).performClick();
        return follow(home, type);
    }

    private static String text(Activity a, int id) {
        // Searching from the decor view finds ids inside fragments and dialogs' hosts of this
        // window, not only the activity's content.
        return text(a.getWindow().getDecorView(), id);
    }

    /** The row at a position once the list has at least that many rows. */
    private static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // First waits for data: with 3 rows, position 2 passes (3 > 2) but position 3 keeps
        // waiting.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // A RecyclerView binds holders only for rows it lays out, so a far row must be scrolled to
        // before it can be found.
        rv.scrollToPosition(position);
        // The scroll takes effect on the next layout pass, so the holder may still be null right
        // after it.
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types a search text and lets the screen's one-second pause pass. */
    private static void find(Activity search, int field, String text) {
        type(search.getWindow().getDecorView(), field, text);
        // Without advancing the clock, a search started after a delay would not run and the
        // following waits could not pass.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static int rows(Activity a, int id) {
        // Reads the count at once, with no waiting, and throws NullPointerException if the list
        // has no adapter yet, so callers use it inside waitUntil or after the list is known to be
        // loaded.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    private static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
        // A fragment is only usable once attached and its view created; until then getView is null
        // and callers would fail.
        waitUntil(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        // When several fragments of the type exist, the first in the manager's list is returned.
        return type.cast(a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Waits for a dialog showing the message (error dialog or confirmation). */
    private static Dialog shown(String message) {
        // Only dialogs still showing count, so an earlier dialog with the same text that has
        // closed is not matched again.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && message.equals(messageOf(d))));
        // Returned so a caller can press the dialog's own buttons, as the cart removal does with
        // tv_ok.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && message.equals(messageOf(d))).findFirst().get();
    }

    private static String messageOf(Dialog d) {
        View v = d.findViewById(R.id.tv_message);
        // Dialogs without a tv_message TextView, such as the date picker, give null, which never
        // equals the wanted message.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private static void toasted(String message) {
        // Only the latest toast is read, and through the tv_toast view of its custom layout; a
        // toast replaced by a newer one before a check can no longer match.
        waitUntil(() -> ShadowToast.getLatestToast() != null
                && message.equals(text(ShadowToast.getLatestToast().getView(), R.id.tv_toast)));
    }

    /** Plays a browser: GETs a url with headers, or POSTs a form to it; returns the body. */
    private static String http(String url, Map<String, String> headers, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Headers must be set before any stream is opened, since HttpURLConnection refuses request
        // properties once connected.
        headers.forEach(c::setRequestProperty);
        if (form != null) {
            // Enabling output and writing a body turns the request into a POST; with a null form
            // it stays a GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(UTF_8));
        }
        // getInputStream throws IOException for an error status, so a failing page ends the test
        // rather than returning an error body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    // ---- fees and paying them ----

    @Test
    public void feesShowTheCurrentDueInFiguresAndWordsAndTheReceipts() throws IOException {
        // The fee screen opens on the current-due page, which shows the total both as a figure and
        // in words.
        FeeActivity fee = tile(R.id.ll_fee, FeeActivity.class);
        View due = page(fee, CurrentDueFragment.class).getView();
        waitUntil(() -> text(due, R.id.tv_due_amount).equals("6000/-"));
        assertEquals("Six thousand Only", text(due, R.id.tv_due_text));
        // Instalments sit in a nested list: row 0 of the outer list is a group whose own
        // recycler_view_child holds the instalment rows.
        View instalment = row(row(due.findViewById(R.id.recycler_view), 0).findViewById(R.id.recycler_view_child), 0);
        assertEquals("Tuition Fee Q3", text(instalment, R.id.tv_title));
        assertEquals("6000/-", text(instalment, R.id.tv_due_amount));

        ((ViewPager) fee.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Page 2 of the pager is the receipts page; the third receipt is the one checked.
        View receipt = row(page(fee, ReceiptFragment.class).getView().findViewById(R.id.recycler_view), 2);
        assertEquals("R-1342", text(receipt, R.id.tv_receipt_no));
        receipt.findViewById(R.id.ll_download).performClick();
        // The download control starts the in-app web view with the receipt's address in the DATA
        // extra, and fetching that address must return the receipt text.
        Intent open = nextStarted(fee);
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(http(open.getStringExtra("DATA"), Map.of(), null).contains("Tuition Fee Q3: Rs 6000"));
    }

    @Test
    public void totalDuePaysTheOverdueInstalmentAndWhicheverLaterOnesAreTicked() {
        FeeActivity fee = tile(R.id.ll_fee, FeeActivity.class);
        // Waiting for the current-due figure first makes sure the fee data has loaded before
        // switching pages.
        waitUntil(() -> text(page(fee, CurrentDueFragment.class).getView(), R.id.tv_due_amount).equals("6000/-"));
        ((ViewPager) fee.findViewById(R.id.view_pager)).setCurrentItem(1);
        View total = page(fee, TotalDueFragment.class).getView();
        // Group row 0 holds the instalments; its second child row is the later Q4 instalment.
        View group = row(total.findViewById(R.id.recycler_view), 0);
        View q4 = row(group.findViewById(R.id.recycler_view_child), 1);
        assertEquals("Tuition Fee Q4", text(q4, R.id.tv_title));
        // Before anything is ticked the total due is only the overdue 6000.
        waitUntil(() -> text(total, R.id.tv_due_amount).equals("6000/-"));
        // Ticking Q4 raises the total from 6000 to 18000, and the figure in words follows it.
        q4.performClick();
        waitUntil(() -> text(total, R.id.tv_due_amount).equals("18000/-"));
        assertEquals("Eighteen thousand Only", text(total, R.id.tv_due_text));
        // The row is looked up again because rebinding after the tick may have replaced the old
        // view; clicking it unticks Q4 and the total falls back to 6000.
        row(group.findViewById(R.id.recycler_view_child), 1).performClick();
        waitUntil(() -> text(total, R.id.tv_due_amount).equals("6000/-"));
    }

    @Test
    public void payingOnlineShowsTheGatewaysAnswerThatTheFeeIsNotPaid() throws IOException {
        FeeActivity fee = tile(R.id.ll_fee, FeeActivity.class);
        waitUntil(() -> text(page(fee, CurrentDueFragment.class).getView(), R.id.tv_due_amount).equals("6000/-"));
        fee.findViewById(R.id.ll_pay_now).performClick();
        // The pay button shows the payment dialog as a fragment, whose web view loads the gateway
        // page.
        WebView web = page(fee, PaytmPaymentDialog.class).getView().findViewById(R.id.web_view);
        ShadowWebView browser = shadowOf(web);
        // The web view is expected to load the server's payment endpoint with the order passed as
        // extra HTTP headers rather than in the URL.
        assertEquals(server.url() + "GetPaymentUrl/payment", browser.getLastLoadedUrl());
        Map<String, String> order = browser.getLastAdditionalHttpHeaders();
        assertEquals("6000", order.get("amount"));

        // The web view's part: the payment page with the order, its form posted on to the gateway's reply.
        String form = http(browser.getLastLoadedUrl(), order, null);
        // Pulls the transaction value from the form's mer_txn input; if the pattern does not
        // match, the whole page comes back unchanged and the POST below carries it.
        String txn = form.replaceAll("(?s).*name='mer_txn' value='([^']*)'.*", "$1");
        String success = server.url() + "GetPaymentUrl/Payment/Success";
        String body = http(success, Map.of(), "mer_txn=" + txn);
        // Tells the screen's WebViewClient that the success page finished, which makes it evaluate
        // script on the page.
        browser.getWebViewClient().onPageFinished(web, success);
        // evaluateJavascript delivers its result as JSON, so the reply body is JSON-quoted with
        // Gson before being handed to the captured callback.
        browser.getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(body));
        shown("Fees 6000 not deposit.");
    }

    // ---- transport and hostel ----

    @Test
    public void transportShowsTheBusAndItsTrackingPageOpensOnlyWhileItRuns() throws IOException {
        TransportActivity bus = tile(R.id.ll_transport, TransportActivity.class);
        waitUntil(() -> text(bus, R.id.tv_driver_name).equals("Mohan Lal"));
        assertEquals("RJ14 PB 4521", text(bus, R.id.tv_registration_no));
        assertEquals("Lake Road Chowk", text(bus, R.id.tv_stop));
        // The running windows are recomputed from the wall clock so the assertions hold whatever
        // the time of day.
        LocalTime now = LocalTime.now();
        // Both bounds are exclusive: at 6:45 or 8:00 exactly the bus counts as not running.
        boolean running = now.isAfter(LocalTime.of(6, 45)) && now.isBefore(LocalTime.of(8, 0))
                || now.isAfter(LocalTime.of(13, 30)) && now.isBefore(LocalTime.of(15, 0));
        View map = bus.findViewById(R.id.ll_map);
        // While running the map control has a click listener and full red; otherwise no listener
        // and the light red background.
        assertEquals(running, map.hasOnClickListeners());
        assertEquals(bus.getColor(running ? R.color.color_red : R.color.color_red_light), ((ColorDrawable) map.getBackground()).getColor());

        // The activity's handler is called directly, so the tracking page is checked whatever the
        // time.
        bus.onClick(map);
        String page = nextStarted(bus).getStringExtra("DATA");
        // The registration number is sent with its spaces removed, e.g. "RJ14 PB 4521" becomes
        // RJ14PB4521.
        assertEquals(server.url() + "BusLocation?VehicalNo=RJ14PB4521", page);
        assertTrue(http(page, Map.of(), null).contains("Route 3 - Lake Road"));
    }

    @Test
    public void hostelShowsRoomWardenAndTheWeeksMenu() {
        // A second parent account is signed in by number and password, so the static tile overload
        // is used with its home.
        MainActivity home = follow(parentLogIn("9811122233", "parent456"), MainActivity.class);
        HostelActivity hostel = tile(home, R.id.ll_hostel, HostelActivity.class);
        waitUntil(() -> text(hostel, R.id.tv_warden_name).equals("Kavita Joshi"));
        assertEquals("G-12", text(hostel, R.id.tv_room_no));
        // Row 6 is the seventh day of the week's menu, the last row of a Monday-first list.
        View sunday = row(hostel.findViewById(R.id.recycler_view), 6);
        assertEquals("Sunday", text(sunday, R.id.tv_days));
        assertEquals("Ice cream", text(sunday, R.id.tv_eve_snack));
    }

    // ---- library and the book cart ----

    @Test
    public void libraryShowsIssuedBooksAndTheCartCount() {
        LibraryActivity library = tile(R.id.ll_library, LibraryActivity.class);
        View book = row(page(library, CurrentIssuedFragment.class).getView().findViewById(R.id.recycler_view), 0);
        assertEquals("The Blue Umbrella", text(book, R.id.tv_book_name));
        assertEquals("16-Dec-2026", text(book, R.id.tv_return_date));
        // The cart count in the toolbar already reads 1 before any book is added.
        assertEquals("1", text(library, R.id.tv_cart_total));
        ((ViewPager) library.findViewById(R.id.view_pager)).setCurrentItem(1);
        View past = row(page(library, PastIssuedFragment.class).getView().findViewById(R.id.recycler_view), 0);
        assertEquals("Alice in Wonderland", text(past, R.id.tv_book_name));
        assertEquals("15-Nov-2026", text(past, R.id.tv_return_date));
    }

    @Test
    public void searchPagesThroughTheCatalogueAndAddsABookToTheCart() throws IOException {
        LibraryActivity library = tile(R.id.ll_library, LibraryActivity.class);
        // The search control sits on the current-issued page, so that fragment must have a view
        // first.
        page(library, CurrentIssuedFragment.class).getView().findViewById(R.id.tv_search_book).performClick();
        LibrarySearchActivity search = follow(library, LibrarySearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        find(search, R.id.et_book_title, "e");
        // Scrolling to the tenth row is what lets the list load its next page, after which 11
        // books are expected for "e".
        row(list, 9);
        waitUntil(() -> rows(search, R.id.recycler_view) == 11);

        // A new query replaces the list rather than appending, leaving 4 rows for "the".
        find(search, R.id.et_book_title, "the");
        waitUntil(() -> rows(search, R.id.recycler_view) == 4);
        View roof = row(list, 2);
        assertEquals("The Room on the Roof", text(roof, R.id.tv_book_name));
        roof.performClick();
        toasted("The Room on the Roof added to cart.");
        // The row is fetched again because the tick is shown on a rebound holder, not necessarily
        // the clicked view.
        waitUntil(() -> ((CheckBox) row(list, 2).findViewById(R.id.cb_book)).isChecked());

        search.findViewById(R.id.tv_view_cart).performClick();
        CartActivity cart = follow(search, CartActivity.class);
        RecyclerView books = cart.findViewById(R.id.recycler_view);
        // Row 1 is the added book; row 0 holds the book that was already in the cart.
        assertEquals("The Room on the Roof", text(row(books, 1), R.id.tv_book_name));
        // A reload that fails leaves no rows behind.
        takeTheServerDown();
        pull(cart.getWindow().getDecorView());
        waitUntil(() -> books.getChildCount() == 0);
    }

    @Test
    public void cartRemovesABookAfterConfirmation() {
        LibraryActivity library = tile(R.id.ll_library, LibraryActivity.class);
        library.findViewById(R.id.rl_cart).performClick();
        CartActivity cart = follow(library, CartActivity.class);
        // The cart starts with one book, the same one counted as 1 on the library screen.
        View book = row(cart.findViewById(R.id.recycler_view), 0);
        assertEquals("Malgudi Days", text(book, R.id.tv_book_name));
        book.findViewById(R.id.iv_delete).performClick();
        // Removal happens only after the confirmation dialog's OK is pressed.
        shown("Are you sure, you want to remove this book?").findViewById(R.id.tv_ok).performClick();
        toasted("Book removed from cart.");
        assertEquals(0, rows(cart, R.id.recycler_view));

        // A fresh cart screen reloads from the server, proving the removal was stored there and
        // not only dropped from the list.
        CartActivity again = launch(CartActivity.class, new Intent(library, CartActivity.class));
        waitUntil(() -> text(again, R.id.tv_no_record_found).equals("No Books Found"));
    }

    @Test
    public void cartRefusesABookAlreadyInItOrIssuedAndAFourthBook() {
        LibraryActivity library = tile(R.id.ll_library, LibraryActivity.class);
        // The search screen is launched directly from an intent instead of through the search
        // control.
        LibrarySearchActivity search = launch(LibrarySearchActivity.class, new Intent(library, LibrarySearchActivity.class));
        View list = search.findViewById(R.id.recycler_view);
        find(search, R.id.et_book_title, "a");
        // Query "a" is expected to give 8 rows, of which rows 2 and 5 are already in the cart or
        // issued.
        waitUntil(() -> rows(search, R.id.recycler_view) == 8);
        row(list, 2).performClick();
        shown("This book is already in your cart.");
        row(list, 5).performClick();
        shown("This book is already issued to you.");
        row(list, 1).performClick();
        toasted("Black Beauty added to cart.");
        // The cart held one book, so after these two adds it holds 1 + 2 = 3.
        row(list, 3).performClick();
        toasted("Panchatantra Tales added to cart.");
        // A fourth book is then refused with the cart's limit of 3.
        row(list, 0).performClick();
        shown("You can keep at most 3 books in the cart.");
    }

    // ---- attendance and leave ----

    @Test
    public void attendanceColoursEachDayByItsStatusAndReloadsOnMonthChange() {
        AttendanceActivity attendance = tile(R.id.ll_attendance, AttendanceActivity.class);
        // An empty presents count means the first month has not been loaded yet.
        waitUntil(() -> !text(attendance, R.id.tv_presents).isEmpty());
        View previous = ((ViewGroup) attendance.findViewById(R.id.titleLayout)).getChildAt(0);
        // Steps back month by month to the fixture month, e.g. three months later means three
        // clicks; if the current month is not after it, the loop does nothing.
        for (long i = ChronoUnit.MONTHS.between(YearMonth.of(2026, 11), YearMonth.now()); i > 0; i--) {
            previous.performClick();
        }
        // Each month change reloads the data, so the counts are waited for again.
        waitUntil(() -> text(attendance, R.id.tv_presents).equals("23"));
        assertEquals("1", text(attendance, R.id.tv_absents));
        assertEquals("1", text(attendance, R.id.tv_leaves));
        assertEquals(R.drawable.circle_bg_green, colourOf(attendance, 2));
        assertEquals(R.drawable.circle_bg_red, colourOf(attendance, 11));
        assertEquals(R.drawable.circle_bg_blue, colourOf(attendance, 25));
        // Day 1 carries no status, so it has no background drawable and reads as 0.
        assertEquals(0, colourOf(attendance, 1));
    }

    /** The drawable resource behind a November day of the calendar (0: none). */
    private static int colourOf(Activity a, int day) {
        // Each child of daysContainer is a week row whose children are DayView cells, including
        // spill-over days of nearby months, which is why the full date is compared and not only
        // the day number.
        ViewGroup weeks = a.findViewById(R.id.daysContainer);
        for (int w = 0; w < weeks.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) weeks.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                DayView v = (DayView) week.getChildAt(d);
                // The cell's Date is turned into a local date in the system zone so it matches the
                // calendar's own days.
                LocalDate date = v.getDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                if (date.equals(LocalDate.of(2026, 11, day))) {
                    // The shadow drawable reports the resource id it was inflated from, which is
                    // compared with the expected colour drawable.
                    return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
                }
            }
        }
        // Reached when the day is not in the displayed grid, e.g. when another month is shown.
        throw new AssertionError("no day " + day);
    }

    private static void pickDate(View card, LocalDate day) {
        card.performClick();
        // Clicking the card is expected to show a date picker as the latest dialog, or the cast
        // fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the month value is lowered by one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date-set callback's work on the main thread finish before the next step reads
        // the form.
        ShadowLooper.idleMainLooper();
    }

    private ApplyLeaveActivity leaveForm() {
        MainActivity home = signInParent();
        // The leave form is reached from page 1 of the home's pager, not from a tile.
        home.viewPagerAdapter.getItem(1).getView().findViewById(R.id.tv_apply_leave).performClick();
        return follow(home, ApplyLeaveActivity.class);
    }

    @Test
    public void parentAppliesForLeaveOnceTheFormIsComplete() {
        ApplyLeaveActivity leave = leaveForm();
        View submit = leave.findViewById(R.id.tv_submit);
        // Validation runs in a fixed order: from date, then to date, then reason, each refused
        // before the next is checked.
        submit.performClick();
        shown("Please select from date.");
        pickDate(leave.findViewById(R.id.cv_from_date), LocalDate.of(2026, 12, 21));
        submit.performClick();
        shown("Please select to date.");
        pickDate(leave.findViewById(R.id.cv_to_date), LocalDate.of(2026, 12, 22));
        submit.performClick();
        shown("Please enter leave reason.");
        type(leave.getWindow().getDecorView(), R.id.tv_reason_for_leave, "Cold and fever.");
        submit.performClick();
        toasted("Leave applied successfully.");
        // After a successful submit the form is reset and the from date shows empty.
        assertEquals("", text(leave, R.id.tv_from_date));
    }

    @Test
    public void serverRefusesAnEndBeforeTheStartAndASecondLeaveOnTheSameDays() {
        ApplyLeaveActivity leave = leaveForm();
        type(leave.getWindow().getDecorView(), R.id.tv_reason_for_leave, "Cold.");
        pickDate(leave.findViewById(R.id.cv_from_date), LocalDate.of(2026, 12, 22));
        pickDate(leave.findViewById(R.id.cv_to_date), LocalDate.of(2026, 12, 21));
        leave.findViewById(R.id.tv_submit).performClick();
        // Both dates and a reason are given, so this refusal of an end before the start comes back
        // from the server rather than the form's checks.
        shown("To date cannot be before from date.");
        pickDate(leave.findViewById(R.id.cv_to_date), LocalDate.of(2026, 12, 23));
        leave.findViewById(R.id.tv_submit).performClick();
        toasted("Leave applied successfully.");
        type(leave.getWindow().getDecorView(), R.id.tv_reason_for_leave, "Still unwell.");
        // The new range overlaps the last day of the leave just granted, so the server refuses it
        // as a duplicate.
        pickDate(leave.findViewById(R.id.cv_from_date), LocalDate.of(2026, 12, 23));
        pickDate(leave.findViewById(R.id.cv_to_date), LocalDate.of(2026, 12, 24));
        leave.findViewById(R.id.tv_submit).performClick();
        shown("A leave is already applied for these dates.");
    }

    // ---- review, downloads, gallery ----

    @Test
    public void parentRatesASubjectTeacherAndTheRatingComesBack() {
        ReviewSubjectActivity subjects = drawer(R.id.ll_review, ReviewSubjectActivity.class);
        View maths = row(subjects.findViewById(R.id.recycler_view), 0);
        assertEquals("Mathematics", text(maths, R.id.tv_subject_name));
        maths.performClick();
        ReviewTeacherActivity teachers = follow(subjects, ReviewTeacherActivity.class);
        View teacher = row(teachers.findViewById(R.id.recycler_view), 0);
        assertEquals("Neha Verma", text(teacher, R.id.tv_name));
        teacher.performClick();
        // The teacher row's intent is captured rather than run, so the same intent can open the
        // review screen twice.
        Intent open = nextStarted(teachers);
        ReviewActivity review = launch(ReviewActivity.class, open);
        ((RatingBar) review.findViewById(R.id.rv_Bar)).setRating(4);
        review.findViewById(R.id.tv_submit).performClick();
        toasted("Thank you for your review.");

        // Opening the review again must load the stored rating of 4 from the server.
        ReviewActivity again = launch(ReviewActivity.class, open);
        waitUntil(() -> ((RatingBar) again.findViewById(R.id.rv_Bar)).getRating() == 4f);
    }

    @Test
    public void downloadsListTheClasssFilesAndOpenOne() throws IOException {
        DownloadActivity downloads = drawer(R.id.ll_downloads, DownloadActivity.class);
        View section = row(downloads.findViewById(R.id.recycler_view), 0);
        assertEquals("Book Lists", text(section, R.id.tv_title));
        section.performClick();
        DownloadDetailActivity files = follow(downloads, DownloadDetailActivity.class);
        View file = row(files.findViewById(R.id.recycler_view), 0);
        assertEquals("Class V book list", text(file, R.id.tv_title));
        // The Book Lists section holds exactly one file.
        assertEquals(1, rows(files, R.id.recycler_view));
        file.findViewById(R.id.iv_view_download).performClick();
        String url = nextStarted(files).getStringExtra("DATA");
        // The view button opens the file through the server's ViewFile address, with the file's
        // path in the filename parameter.
        assertEquals(server.url() + "GetPaymentUrl/account/ViewFile?filename=inst-1/Downloadlink/class-v-book-list.txt", url);
        assertTrue(http(url, Map.of(), null).startsWith("Class V book list 2026-27"));
    }

    @Test
    public void theDownloadButtonAsksForMediaPermissionsTheManifestDeclares() throws Exception {
        DownloadActivity downloads = drawer(R.id.ll_downloads, DownloadActivity.class);
        row(downloads.findViewById(R.id.recycler_view), 0).performClick();
        DownloadDetailActivity files = follow(downloads, DownloadDetailActivity.class);
        row(files.findViewById(R.id.recycler_view), 0).findViewById(R.id.iv_download).performClick();
        // The first click, before any grant, must request both media read permissions in this
        // order.
        List<String> asked = Arrays.asList(shadowOf(files).getLastRequestedPermission().requestedPermissions);
        assertEquals(List.of(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), asked);
        String[] declared = files.getPackageManager()
                .getPackageInfo(files.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Permissions the manifest does not declare could never be granted, so the requested pair
        // must be among the declared ones.
        assertTrue(Arrays.asList(declared).containsAll(asked));

        // Once they are granted, the download runs in the background and its end is told.
        shadowOf(files.getApplication()).grantPermissions(asked.toArray(new String[0]));
        row(files.findViewById(R.id.recycler_view), 0).findViewById(R.id.iv_download).performClick();
        // With the permissions granted the second click is expected to queue a request with the
        // system DownloadManager, read here through its shadow.
        ShadowDownloadManager manager = shadowOf((DownloadManager) files.getSystemService(Activity.DOWNLOAD_SERVICE));
        // Marking the first queued request as successful stands for the download finishing, and
        // the screen must then toast completion.
        shadowOf(manager.getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        waitUntil(() -> "Download Completed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void galleryOpensAnAlbumsPhotosAndVideos() {
        GalleryActivity gallery = tile(R.id.ll_gallery, GalleryActivity.class);
        // Row 1 is the second album in the list.
        View album = row(gallery.findViewById(R.id.recycler_view), 1);
        assertEquals("Annual Day 2026", text(album, R.id.tv_event_name));
        album.performClick();
        GalleryDetailActivity detail = follow(gallery, GalleryDetailActivity.class);
        PhotoFragment photos = page(detail, PhotoFragment.class);
        row(photos.getView().findViewById(R.id.recycler_view), 1).performClick();
        // A tapped photo opens the full-screen dialog in the photo fragment's child manager,
        // tagged with the dialog's simple class name.
        waitUntil(() -> photos.getChildFragmentManager().findFragmentByTag(FullScreenProfileDialog.class.getSimpleName()) != null);

        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(1);
        row(page(detail, VideoFragment.class).getView().findViewById(R.id.recycler_view), 0).performClick();
        // A video is not played in the app: tapping it starts a VIEW intent carrying the video's
        // address.
        Intent play = nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://videos.greenvalley.example/annual-day-2026.mp4", play.getDataString());
    }
}
