/*
 * Robolectric tests for the editor sign-in screen, Authentic_Check, and the upload form, Database,
 * which writes image and thumbnail URLs into Firestore collections. Before each test, signedOut
 * starts Host and clears FirebaseAuth's current user, so any test that uploads signs in itself.
 * type() fills an EditText by id, and documents() reads back every document in a collection. One
 * test checks that an uploaded wallpaper then appears first in the online grid of the main screen.
 */
package com.weldazo.gamewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Before
    public void signedOut() {
        Host.start();
        // Clearing currentUser makes every test start signed out.
        FirebaseAuth.getInstance().currentUser = null;
    }

    static void type(View screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Reads getResult straight after get(), without waiting on the task.
     */
    static List<DocumentSnapshot> documents(String collection) {
        List<DocumentSnapshot> documents = new ArrayList<>();
        for (DocumentSnapshot document : FirebaseFirestore.getInstance().collection(collection).get().getResult()) {
            documents.add(document);
        }
        return documents;
    }

    @Test
    public void signInChecksEachFieldAndOpensTheUploadForm() throws Exception {
        // An empty email and an empty password each stop sign-in with their own toast. A malformed
        // address reaches the sign-in call, and its "badly formatted" error is toasted while the
        // screen stays open. A valid address starts Database and finishes the screen.
        Authentic_Check check = Robolectric.buildActivity(Authentic_Check.class).setup().get();
        View form = check.getWindow().getDecorView();
        check.signInButton.performClick();
        assertEquals("Email is Empty", ShadowToast.getTextOfLatestToast());
        type(form, R.id.email, "editor@example.com");
        check.signInButton.performClick();
        assertEquals("password is empty", ShadowToast.getTextOfLatestToast());

        type(form, R.id.email, "editor.example.com");
        type(form, R.id.password, "secret");
        check.signInButton.performClick();
        Host.settle(check, 100);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("badly formatted"));
        assertFalse(check.isFinishing());

        type(form, R.id.email, "editor@example.com");
        check.signInButton.performClick();
        Host.settle(check, 100);
        assertEquals(Database.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertTrue(check.isFinishing());
    }

    @Test
    public void uploadedWallpaperShowsInTheOnlineGrid() throws Exception {
        // A signed-in Miui upload must show a status ending in "Upload Miui"; the main screen
        // opened afterwards must list the uploaded image URL first in OnlineFragment's imageUrls.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("editor@example.com", "secret");
        Database database = Robolectric.buildActivity(Database.class).setup().get();
        View form = database.getWindow().getDecorView();
        type(form, R.id.Image, Host.base() + "/img/uploaded.png");
        type(form, R.id.Thumbnail, Host.base() + "/img/uploaded-thumb.png");
        form.findViewById(R.id.miui).performClick();
        Host.settle(database, 100);
        assertEquals(View.VISIBLE, database.statusView.getVisibility());
        assertTrue(database.statusView.getText().toString().endsWith("Upload Miui"));

        New_Online_Page main = Host.openMainScreen();
        Host.settle(main, 300);
        assertEquals(Host.base() + "/img/uploaded.png", Host.page(main, app.ui.OnlineFragment.class).imageUrls.get(0));
    }

    @Test
    public void eachButtonWritesOneDocumentToItsCollection() throws Exception {
        FirebaseAuth.getInstance().signInWithEmailAndPassword("editor@example.com", "secret");
        Database database = Robolectric.buildActivity(Database.class).setup().get();
        View form = database.getWindow().getDecorView();
        type(form, R.id.Image, "i");
        type(form, R.id.Thumbnail, "t");
        // The iphone, send and send_btn buttons each write exactly one document, holding "I" and
        // "T", to MIUI12, REDMI and MORE respectively, and each sets its own status text.
        int[] buttons = {R.id.iphone, R.id.send, R.id.send_btn};
        String[] collections = {"MIUI12", "REDMI", "MORE"};
        String[] status = {"Upload Iphone iOs 13", "Upload Redmi", "Upload More"};
        for (int i = 0; i < 3; i++) {
            form.findViewById(buttons[i]).performClick();
            Host.settle(database, 50);
            List<DocumentSnapshot> written = documents(collections[i]);
            assertEquals(1, written.size());
            assertEquals("i", written.get(0).get("I"));
            assertEquals("t", written.get(0).get("T"));
            assertTrue(database.statusView.getText().toString().endsWith(status[i]));
            assertEquals(View.VISIBLE, database.statusView.getVisibility());
        }

        // Premium also needs the high-quality thumbnail, so without it the click toasts and writes
        // nothing. Once it is filled, the PREMIUM document keeps the image under "O", the
        // high-quality thumbnail under "H" and the thumbnail under "T", with no "I" field.
        form.findViewById(R.id.premium).performClick();
        assertEquals("Some Feiled is Missing", ShadowToast.getTextOfLatestToast());
        assertTrue(documents("PREMIUM").isEmpty());
        type(form, R.id.HighQualityThumbnail, "h");
        form.findViewById(R.id.premium).performClick();
        Host.settle(database, 50);
        DocumentSnapshot premium = documents("PREMIUM").get(0);
        assertEquals("i", premium.get("O"));
        assertEquals("h", premium.get("H"));
        assertEquals("t", premium.get("T"));
        assertNull(premium.get("I"));
        assertTrue(database.statusView.getText().toString().endsWith("Upload Amoled"));
    }

    @Test
    public void emptyFieldOrNoUserWritesNothing() throws Exception {
        // Signed out, the click is refused with "No current User Detected". Signed in, a thumbnail
        // of a single space still counts as empty, so nothing reaches MIUI12.
        Database database = Robolectric.buildActivity(Database.class).setup().get();
        View form = database.getWindow().getDecorView();
        type(form, R.id.Image, "i");
        type(form, R.id.Thumbnail, "t");
        form.findViewById(R.id.miui).performClick();
        assertEquals("No current User Detected", ShadowToast.getTextOfLatestToast());

        FirebaseAuth.getInstance().signInWithEmailAndPassword("editor@example.com", "secret");
        type(form, R.id.Thumbnail, " ");
        form.findViewById(R.id.miui).performClick();
        assertEquals("Some Feiled is empty", ShadowToast.getTextOfLatestToast());
        Host.settle(database, 50);
        assertTrue(documents("MIUI12").isEmpty());
    }
}
