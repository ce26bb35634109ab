/*
 * Declares the Retrofit endpoint used to log the current user out.
 */
package app.api.user

import retrofit2.Call
import retrofit2.http.POST

interface LogoutService {
    @POST("/v1/user/logout")
    fun logout(): Call<Unit>
}
