/*
 * Empty abstract base type that the deal-type, price and property menu models extend.
 */
package com.galrovia.jikbang4a.app.view.filter

abstract class APTFilterBaseMenuModel
