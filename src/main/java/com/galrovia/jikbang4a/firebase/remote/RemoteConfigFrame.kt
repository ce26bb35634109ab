/*
 * Contract for a remote-config variant: value() names the variant and run() takes a callback.
 */
package com.galrovia.jikbang4a.firebase.remote

interface RemoteConfigFrame {
  fun value(): Any
  fun run(callback: () -> Any)
}
