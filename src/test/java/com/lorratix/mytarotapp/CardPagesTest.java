/*
 * Runs the card pages the ways a user reaches them: from a spread slot, from the full card list,
 * through the favourite toggle and the favourites list, and through the newsletter form posting to
 * a local ContactsServer. Each test starts from the fresh database and store that AppTestSupport
 * sets up.
 */
package com.lorratix.mytarotapp;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import com.getresponse.ContactsServer;
import com.lorratix.mytarotapp.helper.DBHelper;
import com.lorratix.mytarotapp.helper.Utils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardPagesTest extends AppTestSupport {

    /**
     * Finds the shown page by card number rather than by fragment order. It reads the card at the
     * pager's position from the CARDS extra, then returns the view of the attached fragment whose
     * CARD argument matches, and fails if none is attached. With repeated cards the first match
     * wins.
     */
    static View currentPage(CardActivity activity, ViewPager pager) {
        int card = ((ArrayList<Integer>) activity.getIntent().getSerializableExtra("CARDS")).get(pager.getCurrentItem());
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("CARD") == card) return f.getView();
        }
        throw new AssertionError("no page for card " + card);
    }

    static CardActivity openFromSpread(int slot) {
        SpreadActivity spread = start(SpreadActivity.class, ReadingTest.spreadIntent("past_present_future", "Past Present Future", 4, 9, 30));
        spread.findViewById(slot).performClick();
        // Advances the main looper by 1200 ms so anything the tap scheduled within that time runs
        // before the started activity is checked.
        idleFor(Duration.ofMillis(1200));
        return startNext(CardActivity.class);
    }

    @Test
    public void tappedSpreadCardOpensPagesTitledByPosition() {
        CardActivity card = openFromSpread(R.id.iv_present);
        ViewPager pager = card.findViewById(R.id.view_pager);
        // The present slot is the second of the spread's cards 4, 9 and 30, so page 1 shows card
        // 9, drawn from drawable "w9".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Present", card.getTitle().toString());
        View page = currentPage(card, pager);
        assertEquals(Utils.getCardTitle(9), text(page, R.id.tv_name));
        assertEquals(card.getResources().getIdentifier("w9", "drawable", card.getPackageName()),
                shadowOf(((ImageView) page.findViewById(R.id.iv_card)).getDrawable()).getCreatedFromResId());

        // Moving to page 2 fires onPageSelected, giving the title "Future" and card 30.
        pager.setCurrentItem(2);
        idle();
        assertEquals("Future", card.getTitle().toString());
        assertEquals(Utils.getCardTitle(30), text(currentPage(card, pager), R.id.tv_name));
    }

    @Test
    public void browseAllCardOpensItsPageWithoutNewsletterForm() {
        // MainActivity's purchase check finds the subscription, so the list opens for a premium
        // user.
        ownSubscription();
        startMain();
        CardsListActivity all = start(CardsListActivity.class, new Intent().putExtra("spread", "browse_all").putExtra("title", "All"));
        GridView grid = all.findViewById(R.id.gv_cards);
        // The fifth grid cell, position 4, opens card 5, whose name becomes the title.
        grid.getChildAt(4).performClick();
        CardActivity card = startNext(CardActivity.class);
        assertEquals(Utils.getCardTitle(5), card.getTitle().toString());
        View page = currentPage(card, card.findViewById(R.id.view_pager));
        // Pages opened from the list carry no newsletter flag, so the form stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_newsletter).getVisibility());
    }

    @Test
    public void favouriteToggleMarksCardListedFromDrawer() {
        MainActivity main = startMain();
        main.findViewById(R.id.item_fav).performClick();
        CardsListActivity empty = startNext(CardsListActivity.class);
        assertEquals(main.getString(R.string.favourite_cards), empty.getTitle().toString());
        assertEquals(0, ((GridView) empty.findViewById(R.id.gv_cards)).getAdapter().getCount());

        // Each pass opens the pager over 20, 3 and 7 at a different index, so cards 7, 20 and 3
        // are each marked once, each from an unchecked toggle.
        for (int index : new int[]{2, 0, 1}) {
            CardActivity card = start(CardActivity.class, new Intent()
                    .putExtra("CARDS", new ArrayList<>(Arrays.asList(20, 3, 7)))
                    .putExtra("titles", new String[]{"a", "b", "c"}).putExtra("CARD_INDEX", index));
            ToggleButton favourite = currentPage(card, card.findViewById(R.id.view_pager)).findViewById(R.id.tb_favourite);
            assertFalse(favourite.isChecked());
            favourite.performClick();
        }
        DBHelper db = DBHelper.getInstance(app());
        assertTrue(db.isFavourite(20));
        // Without CARD_INDEX the page for card 20 opens; its toggle shows the saved mark, and a
        // tap removes it.
        CardActivity again = start(CardActivity.class, new Intent()
                .putExtra("CARDS", new ArrayList<>(Arrays.asList(20))).putExtra("titles", new String[]{"a"}));
        ToggleButton favourite = currentPage(again, again.findViewById(R.id.view_pager)).findViewById(R.id.tb_favourite);
        assertTrue(favourite.isChecked());
        favourite.performClick();
        assertFalse(db.isFavourite(20));

        main.findViewById(R.id.item_fav).performClick();
        GridView grid = startNext(CardsListActivity.class).findViewById(R.id.gv_cards);
        // Cards 3 and 7 remain, and card 3 is expected first although card 7 was marked first.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(app().getResources().getIdentifier("w3", "drawable", app().getPackageName()),
                shadowOf(((ImageView) grid.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newsletterFormPostsContactToServer() throws Exception {
        ContactsServer server = ContactsServer.start(Utils.GET_RESPONSE_API_KEY);
        String url = Utils.GET_RESPONSE_API_URL;
        // The static URL is pointed at the local server and put back in finally, so later tests
        // see the original value.
        Utils.GET_RESPONSE_API_URL = server.url();
        try {
            CardActivity card = openFromSpread(R.id.iv_past);
            View page = currentPage(card, card.findViewById(R.id.view_pager));
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_newsletter).getVisibility());
            ((EditText) page.findViewById(R.id.et_name)).setText("Ann");
            // With only a name filled in, the tap stops at the empty-email check and nothing
            // reaches the server.
            page.findViewById(R.id.btn_subscribe).performClick();
            assertEquals(card.getString(R.string.email_cant_be_empty), text(page, R.id.tv_newsletter_status));
            assertTrue(server.contacts().isEmpty());

            ((EditText) page.findViewById(R.id.et_email)).setText("ann@example.org");
            page.findViewById(R.id.btn_subscribe).performClick();
            String subscribed = card.getString(R.string.newsletter_subscribed);
            // The post runs on its own thread, so this waits up to 50 times 100 ms and idles the
            // main looper each time so the posted status update can run.
            for (int i = 0; i < 50 && !subscribed.equals(text(page, R.id.tv_newsletter_status)); i++) {
                Thread.sleep(100);
                idle();
            }
            assertEquals(subscribed, text(page, R.id.tv_newsletter_status));
            assertEquals(Arrays.asList("{\"name\":\"Ann\",\"email\":\"ann@example.org\"}"), server.contacts());
        } finally {
            Utils.GET_RESPONSE_API_URL = url;
            server.stop();
        }
    }
}
