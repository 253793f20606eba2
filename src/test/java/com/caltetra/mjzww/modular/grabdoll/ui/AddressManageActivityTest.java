/*
 * Tests the delivery-address screens: the server's address in the list, editing and saving it,
 * adding one through the three-level area picker, and the form's field checks. Most tests log in
 * with Session.login. The add test instead uses UserSteps.logInAndStart, so that the start fetches
 * the province file the picker reads. Each save is judged by its toast and by whether the form
 * finishes.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.Screens;
import com.caltetra.mjzww.modular.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.HostRunner;

/** Job 25: delivery addresses (list, edit, save) and the address form's checks. */
@RunWith(HostRunner.class)
public class AddressManageActivityTest {

    /** Job 25: the list shows the server's address; editing it opens the form filled in, and saving closes it. */
    @Test
    public void editingTheSavedAddressSavesIt() {
        Session.login();
        Activity list = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        // The phone number only shows once the server's list has loaded. Only after that does the
        // row at position 0 have a view holder to find the edit button in.
        Session.waitFor(list, "13800000000");
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Session.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_edit));
        Intent next = Session.nextStarted();
        assertEquals(EditAddressActivity.class.getName(), next.getComponent().getClassName());
        Activity form = Host.follow(next);
        // The form opens already filled with the saved address; saving it unchanged must give the
        // edit toast and close the form.
        assertEquals("1 Example Road", text(form, R.id.et_consignee_address));
        assertEquals("Zhejiang Hangzhou Xihu", ((android.widget.TextView) form.findViewById(R.id.tv_consignee_area)).getText().toString());
        Session.tap(form.findViewById(R.id.tv_save));
        assertTrue("no saved toast: " + Session.toast(), Session.toastSays("地址修改成功", 10));
        assertTrue(form.isFinishing());
    }

    /** Job 25: after the start (which fetches the server's province file), a new address is picked, filled in and saved. */
    @Test
    public void aNewAddressIsAdded() {
        // The area picker reads the province file, which only the app's start fetches, so a plain
        // login would leave it empty.
        UserSteps.logInAndStart();
        Activity list = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        Session.waitFor(list, "13800000000");
        Session.tap(list.findViewById(R.id.tv_add_address));
        Activity form = Host.follow(Session.nextStarted());
        ((EditText) form.findViewById(R.id.et_consignee_name)).setText("Lin");
        ((EditText) form.findViewById(R.id.et_consignee_phone)).setText("13900000000");
        Session.tap(form.findViewById(R.id.tv_consignee_area));
        // Each pass waits for the dialog that lists the name and lets it settle for a second. It
        // then taps the whole row, which opens the next level. After three picks the area field
        // joins the names with hyphens.
        for (String area : new String[]{"Zhejiang", "Hangzhou", "Binjiang"}) {
            Dialog picker = Session.dialogWith(area);
            Host.runUntil(() -> false, 1);
            Session.tap(rowOf(Screens.find(picker.getWindow().getDecorView(), area)));
        }
        assertEquals("Zhejiang-Hangzhou-Binjiang", ((TextView) form.findViewById(R.id.tv_consignee_area)).getText().toString());
        ((EditText) form.findViewById(R.id.et_consignee_address)).setText("2 Example Street");
        Session.tap(form.findViewById(R.id.tv_save));
        assertTrue("no saved toast: " + Session.toast(), Session.toastSays("地址保存成功", 10));
        assertTrue(form.isFinishing());
    }

    /**
     * Climbs from a view to its ancestor that sits directly under a RecyclerView, which is the row
     * that takes the click. The view must be inside a list.
     */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Form rules: each missing or wrong field is named in turn, and nothing is sent. */
    @Test
    public void theFormNamesTheFirstMissingOrWrongField() {
        Session.login();
        // The form is built directly with the bundle_flags extra set to 1, with no address list in
        // front of it.
        Intent add = new Intent().putExtra("bundle_flags", 1);
        Activity form = Robolectric.buildActivity(EditAddressActivity.class, add).setup().get();
        // Each save fills one more field and expects the next message. This pins the check order:
        // name, phone missing, phone invalid, area. 12800000000 is refused and 13800000000 passes.
        save(form, "请输入联系人");
        ((EditText) form.findViewById(R.id.et_consignee_name)).setText("Lin");
        save(form, "请输入手机号码");
        ((EditText) form.findViewById(R.id.et_consignee_phone)).setText("12800000000");
        save(form, "手机号不合法");
        ((EditText) form.findViewById(R.id.et_consignee_phone)).setText("13800000000");
        save(form, "请选择所在地区");
        // After four refused saves the form is still open, so nothing was sent.
        assertFalse(form.isFinishing());
    }

    /** Form rule: a name with other characters than letters, digits and Chinese is refused whole. */
    @Test
    public void aNameWithSymbolsIsRefused() {
        Session.login();
        Activity form = Robolectric.buildActivity(EditAddressActivity.class, new Intent().putExtra("bundle_flags", 1)).setup().get();
        EditText name = form.findViewById(R.id.et_consignee_name);
        // The whole entry is cleared, not just the symbol, and a toast names the allowed
        // characters. Mixed Chinese, Latin letters and digits are kept as typed.
        name.setText("Lin!");
        assertEquals("", name.getText().toString());
        assertTrue(Session.toastSays("只能输入汉字，英文，数字", 2));
        name.setText("林Lin01");
        assertEquals("林Lin01", name.getText().toString());
    }

    /**
     * Waits up to 2 s for exactly this toast; on failure, the message shows the toast that was
     * seen instead.
     */
    private static void save(Activity form, String toast) {
        Session.tap(form.findViewById(R.id.tv_save));
        assertTrue("expected " + toast + ", saw " + Session.toast(), Session.toastSays(toast, 2));
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }
}
