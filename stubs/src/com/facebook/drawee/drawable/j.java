// Stand-in for com.facebook.drawee.drawable.j, an obfuscated name of Fresco's ProgressBarDrawable.
package com.facebook.drawee.drawable;

public class j extends ProgressBarDrawable {
}
