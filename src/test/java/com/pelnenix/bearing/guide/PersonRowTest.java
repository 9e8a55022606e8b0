/*
 * Checks that the horizontal person-carousel layout shows a PersonCarouselViewModel's title,
 * subtext and image, and opens the person's detail page when tapped. The image test serves a real
 * PNG from a local HttpServer, so the image is fetched over HTTP. Other tests check that changing
 * one property rebinds only its own view, and that a tap with no model starts nothing.
 */
package com.pelnenix.bearing.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;

import com.pelnenix.bearing.Fixtures;
import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.PersonCarouselViewModel;
import com.pelnenix.bearing.databinding.ViewPersonCarouselHorizontalBinding;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PersonRowTest {

    /**
     * setup() takes the activity through create, start and resume. Its inflater builds the
     * bindings, and its application's shadow records the activities that taps start.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * With a null parent and attachToParent false, the root is not attached.
     * executePendingBindings applies the model at once instead of waiting for a posted rebind.
     */
    private ViewPersonCarouselHorizontalBinding bind(PersonCarouselViewModel person) {
        ViewPersonCarouselHorizontalBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(),
                R.layout.view_person_carousel_horizontal, null, false);
        binding.setViewModel(person);
        binding.executePendingBindings();
        return binding;
    }

    @Test
    public void personRowShowsTwoPeopleAndOpensThem() throws Exception {
        // A 4x4 RGB image encoded as PNG in memory; every request to the server gets these same
        // bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back to build the URL; backlog 0
        // takes the system default.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            // Passing the exact body length sends a fixed-length response rather than a chunked
            // one.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/ann.png";
        try {
            PersonCarouselViewModel annModel = new PersonCarouselViewModel("p1", "Ann", "Speaker", url);
            ViewPersonCarouselHorizontalBinding ann = bind(annModel);
            // Bo has no image URL, so his image view must stay empty.
            ViewPersonCarouselHorizontalBinding bo = bind(new PersonCarouselViewModel("p2", "Bo", "Host", null));
            assertEquals("Ann", ann.personTitle.getText().toString());
            assertEquals("Speaker", ann.personSubtext.getText().toString());
            assertEquals("Host", bo.personSubtext.getText().toString());
            // The image loads asynchronously, so the test waits for a drawable before going on.
            Fixtures.until(() -> ann.personImage.getDrawable() != null);
            assertNull(bo.personImage.getDrawable());
            // Clearing the URL and rebinding must also clear the drawable that was already shown.
            annModel.setImageUrl(null);
            ann.executePendingBindings();
            assertNull(ann.personImage.getDrawable());

            ann.personLayoutHorizontal.performClick();
            assertEquals("nx://detail?tableName=attendees&oid=p1", shadowOf(activity.getApplication())
                    .getNextStartedActivity().getDataString());
            bo.personLayoutHorizontal.performClick();
            assertEquals("nx://detail?tableName=attendees&oid=p2", shadowOf(activity.getApplication())
                    .getNextStartedActivity().getDataString());
        } finally {
            // stop(0) shuts the server down without delay. It sits in finally so the port is
            // released even when an assertion fails.
            images.stop(0);
        }
    }

    @Test
    public void aChangedPropertyRebindsItsViewAlone() {
        PersonCarouselViewModel person = new PersonCarouselViewModel("p1", "Ann", "Speaker", null);
        ViewPersonCarouselHorizontalBinding binding = bind(person);
        // Text planted by hand shows which views a rebind rewrites: only the changed property's
        // view may lose it.
        binding.personSubtext.setText("untouched");

        person.setTitle("Dr Ann");
        // A setter only posts a rebind, so the change waits as a pending binding until executed.
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        assertEquals("Dr Ann", binding.personTitle.getText().toString());
        assertEquals("untouched", binding.personSubtext.getText().toString());

        binding.personTitle.setText("untouched");
        person.setSubText("Keynote");
        binding.executePendingBindings();
        assertEquals("Keynote", binding.personSubtext.getText().toString());
        assertEquals("untouched", binding.personTitle.getText().toString());
        // Nothing is left pending once both changes have been applied.
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void withNoModelATapDoesNothing() {
        // The layout is bound with a null view model, so a tap has no person to open.
        ViewPersonCarouselHorizontalBinding binding = bind(null);
        binding.personLayoutHorizontal.performClick();
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
