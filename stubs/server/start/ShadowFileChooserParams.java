/*
 * Stand-in for the device's WebView engine in one call: Robolectric, the host, has no WebView
 * provider, so FileChooserParams.parseResult would throw. It reads the chooser's result as the
 * engine does: the picked URI, or null when the chooser was cancelled. robolectric.properties
 * installs it.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WebChromeClient.FileChooserParams.class)
public class ShadowFileChooserParams {

    @Implementation
    protected static Uri[] parseResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        return new Uri[] {data.getData()};
    }
}
