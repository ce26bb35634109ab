/*
 * Groups a font family name, a path and Int-paired font files.
 */
package com.galrovia.jikbang4a.app.models

class CustomFont(
  val path: String,
  val fontFiles: Array<Pair<String, Int>>,
  val fontFamilyName: String
)
