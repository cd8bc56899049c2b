/*
 * 替身：LitePal 的 org.litepal.LitePalApplication（LitePal 库未提供）。
 * 应用的 Application 基类，只是一个普通的 Application。
 */
package org.litepal;

import android.app.Application;

/**
 * Unlike LitePal's own LitePalApplication, this stub keeps no application context for the library
 * to use.
 */
public class LitePalApplication extends Application {
}
