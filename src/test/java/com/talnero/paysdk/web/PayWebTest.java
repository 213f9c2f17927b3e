package com.talnero.paysdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.talnero.aggregationsdk.HostActivity;
import com.talnero.paysdk.base.activity.SPBridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayWebTest {
    /**
     * A content URI under the contacts authority, so the pick's query reaches the Contacts
     * provider registered in setUp.
     */
    private static final Uri CONTACT = Uri.parse("content://com.android.contacts/data/phones/7");

    /** The address book: one contact. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // Columns follow the caller's projection. The single row fills them in order, name
            // then number, matching the callback's indexes 0 and 1.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Asha", "98765"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    /** The web page's host: records what goes back to the page. */
    static class Host implements HybridHost {
        /**
         * A fully set-up HostActivity, so the activities it starts and the results it gets can be
         * read from its shadow.
         */
        final Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        final List<String> answers = new ArrayList<>();

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void invokeCallback(String callbackId, String result) {
            // Recorded as the id, a space, then the result, so tests compare plain strings.
            answers.add(callbackId + " " + result);
        }
    }

    private Application app;
    private Host host;
    private final HybridServiceHelper helper = new HybridServiceHelper();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        host = new Host();
        // Registers the fake address book under the contacts authority, so every pick resolves to
        // the one contact.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    /** The bridge opened by the host: picks (or cancels) the contact. */
    private void pickContact(int resultCode) {
        // The action first starts the bridge from the host; the bridge is launched here with that
        // same intent.
        Intent bridgeIntent = shadowOf(host.activity).getNextStartedActivity();
        SPBridgeActivity bridge = Robolectric.buildActivity(SPBridgeActivity.class, bridgeIntent).setup().get();
        // The bridge starts ACTION_PICK for a result. Feeding back a result with the CONTACT URI
        // drives AddressBookResultCallback.
        ShadowActivity.IntentForResult pick = shadowOf(bridge).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(bridge).receiveResult(pick.intent, resultCode, new Intent().setData(CONTACT));
    }

    private void addUpiApp(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Pay";
        info.nonLocalizedLabel = packageName + " label";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), info);
    }

    @Test
    public void openContactsAnswersThePickedContact() {
        // The permission is granted beforehand, so no request is shown and the pick goes straight
        // to the bridge.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
        // The action returns an empty string at once; the real answer comes later through the
        // callback.
        assertEquals("", helper.execute(host, "openContacts", "cb", "{\"type\":0}"));
        pickContact(Activity.RESULT_OK);
        assertEquals("[cb {\"status\":0,\"name\":\"Asha\",\"phone\":\"98765\"}]", host.answers.toString());
    }

    @Test
    public void openContactsBranches() {
        // Denied: the page hears a non-zero status.
        helper.execute(host, "openContacts", "cb", "{\"type\":0}");
        // Without the grant, a permission request is started for a result. Answering it as denied
        // gives status 1 and no pick.
        ShadowActivity.IntentForResult request = shadowOf(host.activity).getNextStartedActivityForResult();
        shadowOf(host.activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{"android.permission.READ_CONTACTS"})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        assertEquals("[cb {\"status\":1}]", host.answers.toString());

        // Type 1 dials the picked number; a cancelled pick answers a non-zero status.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.CALL_PHONE");
        helper.execute(host, "openContacts", "cb1", "{\"type\":1}");
        pickContact(Activity.RESULT_OK);
        // After the page is answered, type 1 starts ACTION_CALL with the picked number.
        Intent call = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:98765", call.getDataString());
        helper.execute(host, "openContacts", "cb2", "{\"type\":0}");
        // A cancelled pick leaves phone null, so the answer is status 1.
        pickContact(Activity.RESULT_CANCELED);
        assertEquals("cb2 {\"status\":1}", host.answers.get(host.answers.size() - 1));

        // Params that are not JSON: nothing asked, nothing answered.
        int answers = host.answers.size();
        // Clears earlier starts so the null check below sees only what this call starts.
        shadowOf(app).clearNextStartedActivities();
        // Params that aren't JSON still return an empty string, but nothing is started and no
        // answer is sent.
        assertEquals("", helper.execute(host, "openContacts", "cb3", "not json"));
        assertNull(shadowOf(host.activity).getNextStartedActivity());
        assertEquals(answers, host.answers.size());
    }

    @Test
    public void openUpiAppsAnswersTheChosenApp() {
        addUpiApp("com.good.upi");
        addUpiApp("com.bad.upi");
        // The blacklist drops com.bad.upi; onShowCallback names the callback told when the dialog
        // shows.
        helper.execute(host, "openUpiApps", "cb", "{\"blackList\":[\"com.bad.upi\"],\"onShowCallback\":\"shown\"}");
        // Lets the dialog show, which sends the show notice.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Only the one app not on the blacklist is listed.
        assertEquals(1, dialog.getListView().getCount());
        TextView item = (TextView) dialog.getListView().getAdapter().getView(0, null, dialog.getListView());
        assertEquals("com.good.upi label", item.getText().toString());
        // The item carries a StateListDrawable as its left icon.
        assertTrue(item.getCompoundDrawables()[0] instanceof StateListDrawable);
        shadowOf(dialog).clickOnItem(0);
        // The show notice comes first as an empty object, then the choice with actionType 0.
        assertEquals("[shown {}, cb {\"actionType\":0,\"packageName\":\"com.good.upi\",\"className\":\"com.good.upi.Pay\"}]",
                host.answers.toString());
    }

    @Test
    public void openUpiAppsBranches() {
        addUpiApp("com.good.upi");
        // Empty params mean no blacklist and no show callback, so the only answer is the cancel.
        helper.execute(host, "openUpiApps", "cb", "{}");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[cb {\"actionType\":1}]", host.answers.toString());

        // When the blacklist leaves no apps, the page gets actionType 2 right away, with no idle
        // needed.
        helper.execute(host, "openUpiApps", "cb2", "{\"blackList\":[\"com.good.upi\"]}");
        assertEquals("cb2 {\"actionType\":2}", host.answers.get(1));
        // With an empty callbackId, the same case sends nothing, so the count stays at 2.
        helper.execute(host, "openUpiApps", "", "{\"blackList\":[\"com.good.upi\"]}");
        assertEquals(2, host.answers.size());
    }
}
