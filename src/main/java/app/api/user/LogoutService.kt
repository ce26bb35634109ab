package app.api.user

import retrofit2.Call
import retrofit2.x.o

/**
 * The logout call takes no arguments and expects no response body.
 */
interface LogoutService {
    @o("/v1/user/logout")
    fun logout(): Call<Unit>
}
