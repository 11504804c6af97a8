/*
 * Checks that the list page, opened with a StoryViewPage URI, fetches the story JSON from a
 * short-lived loopback server and shows its title, culture and content in the first row.
 */
package com.torneza.apps.hindicomics.activities.LinearListPage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.torneza.apps.hindicomics.R;
import com.torneza.apps.hindicomics.ServedTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LinearListPageActivityTest extends ServedTestBase {

    @Test
    public void storyPageShowsTheServedStory() throws Exception {
        byte[] story = "{\"title\":\"Chatur Kauwa\",\"culture\":\"Panchatantra\",\"content\":\"Ek pyasa kauwa tha.\"}"
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back below to build the URI;
        // backlog 0 takes the system default.
        HttpServer storyServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        storyServer.createContext("/story.json", exchange -> {
            // The length is the byte count of the UTF-8 body, not the character count, so the
            // client reads exactly that many bytes.
            exchange.sendResponseHeaders(200, story.length);
            exchange.getResponseBody().write(story);
            exchange.close();
        });
        storyServer.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinearListPageActivity.class);
            intent.setDataAndType(Uri.parse("http://127.0.0.1:" + storyServer.getAddress().getPort() + "/story.json"), "StoryViewPage");
            LinearListPageActivity activity = setup(Robolectric.buildActivity(LinearListPageActivity.class, intent)).get();
            RecyclerView list = activity.findViewById(R.id.list);
            // Rows appear only after the fetch completes, so the test waits for a first child
            // before reading its views.
            waitFor(() -> list.getChildCount() > 0);

            assertEquals("Chatur Kauwa", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
            // The JSON culture field must appear in the subtitle view.
            assertEquals("Panchatantra", ((TextView) list.getChildAt(0).findViewById(R.id.subtitle)).getText().toString());
            assertEquals("Ek pyasa kauwa tha.", ((TextView) list.getChildAt(0).findViewById(R.id.content)).getText().toString());
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave the port
            // bound; 0 means no wait for open exchanges.
            storyServer.stop(0);
        }
    }
}
