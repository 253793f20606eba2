/*
 * Opens the search screen from a bare host activity, with false for rooms and true for store
 * goods, and follows the screen it starts. It types a query, waits, taps search, and checks what
 * the results show and what a tapped result opens. The room test also checks the contrast of the
 * highlighted word against white and the extras passed to the game screen.
 */
package com.caltetra.mjzww.modular.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.gameDevilCastle.ui.DevilCastleMainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 7: searching rooms (or the store's goods) shows the server's history and results, and a result opens its room (or goods). */
@RunWith(HostRunner.class)
public class SearchActivityTest {
    @Test
    public void searchShowsTheServersRoomsAndADevilCastleResultOpensItsGame() throws Exception {
        UserSteps.logIn();
        SearchActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), false);
        Activity search = Host.follow(UserSteps.nextStarted(5));
        // "shiba" shows before any query is typed, so it comes from the server's history.
        assertTrue(Host.visibleTexts(search.getWindow().getDecorView()).toString(), UserSteps.waitFor(search, "shiba"));

        ((EditText) search.findViewById(R.id.edt_search)).setText("Devil");
        // Waits out the app's one-tap-per-800-ms guard before tapping search.
        Thread.sleep(850);
        search.findViewById(R.id.txt_search).performClick();
        assertTrue(UserSteps.waitFor(search, "Devil Castle"));
        // A second result shows too, so more than one room comes back for the query.
        assertTrue(UserSteps.shows(search, "Pink Bunny"));
        // the searched word stands out and reads on the result's white
        TextView name = (TextView) Screens.find(search.getWindow().getDecorView(), "Devil Castle");
        // The first five characters span the typed "Devil", so the first span found is the
        // highlight.
        ForegroundColorSpan[] word = ((Spanned) name.getText()).getSpans(0, 5, ForegroundColorSpan.class);
        // A contrast ratio of at least 3:1 against white keeps the highlighted word readable.
        assertTrue(ColorUtils.calculateContrast(word[0].getForegroundColor(), Color.WHITE) >= 3);

        Screens.tapRow(search, "Devil Castle");
        Intent game = UserSteps.nextStarted(5);
        assertEquals(DevilCastleMainAct.class.getName(), game.getComponent().getClassName());
        // The tapped result passes its room's id and its amount on to the game screen.
        assertEquals(301, game.getIntExtra("roomId", 0));
        assertEquals(10, game.getIntExtra("roomAmount", 0));
    }

    /** Searching the store: a goods found opens its own detail (goods 502, the Mug at 450). */
    @Test
    public void storeSearchOpensTheGoodsFound() throws Exception {
        UserSteps.logIn();
        SearchActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), true);
        Activity search = Host.follow(UserSteps.nextStarted(5));
        ((EditText) search.findViewById(R.id.edt_search)).setText("Mu");
        Thread.sleep(850);
        search.findViewById(R.id.txt_search).performClick();
        assertTrue(UserSteps.waitFor(search, "Mug"));
        Screens.tapRow(search, "Mug");
        Activity detail = Host.follow(UserSteps.nextStarted(5));
        assertTrue(UserSteps.waitFor(detail, "Mug"));
        // The detail's sale price matches the goods found.
        assertEquals("450", ((TextView) detail.findViewById(R.id.tv_sale_price)).getText().toString());
    }
}
