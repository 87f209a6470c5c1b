// Stand-in for the database library's application base class, which App extends; nothing else of
// it is used.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
