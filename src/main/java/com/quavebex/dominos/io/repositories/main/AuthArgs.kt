/*
 * Argument types for AuthRepository, one class per auth call. They share no base type, so
 * AuthRepository tells them apart by runtime type and rejects anything else.
 */
package com.quavebex.dominos.io.repositories.main

import com.quavebex.dominos.io.models.auth.ForgotPasswordRequest
import com.quavebex.dominos.io.models.auth.SignInRequest
import com.quavebex.dominos.io.models.auth.SignUpRequest
import com.quavebex.dominos.io.models.auth.ValidateAuthRequest

/** An automatic sign-in with the stored credentials; [function] runs after it succeeds. */
class AuthAction(val function: () -> Unit)

/** Checks an e-mail verification link; [validateFunction] runs with the answer. */
class ValidateAuthAction(val request: ValidateAuthRequest, val validateFunction: () -> Unit)

/** Sends the password-reset e-mail. */
class ForgotPasswordAction(val request: ForgotPasswordRequest)

/**
 * Signs in with the entered credentials; on success they are stored for the automatic sign-in.
 */
class SignInAction(val request: SignInRequest)

class SignUpAction(val request: SignUpRequest)

/** Sends the verification e-mail of a sign-up again. */
class ResendVerificationAction(val request: SignUpRequest)
