package auth

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import state.ViewState

/** Signed in; [config] is the company's app configuration sent with the session. */
class LoginSuccess(val config: Map<String, Any?>?) : ViewState

/** The backend asks the driver to accept its location terms before signing in. */
object LocationTermsRequired : ViewState

data class LoginRequest(val company: String, val userName: String, val password: String, val acceptLocationTerms: Boolean)

interface AuthApi {
    @POST("api/v1/login")
    suspend fun login(@Body request: LoginRequest): Session
}

@Module
@InstallIn(SingletonComponent::class)
object AuthModule {
    @Provides
    fun authApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
}
