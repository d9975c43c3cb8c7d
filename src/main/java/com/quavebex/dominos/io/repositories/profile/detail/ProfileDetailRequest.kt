/*
 * The three profile-detail calls that ProfileDetailRepository takes; being sealed, its when over
 * them needs no else branch.
 */
package com.quavebex.dominos.io.repositories.profile.detail

import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateRequest

sealed class ProfileDetailRequest

class LoadProfileDetailRequest : ProfileDetailRequest()

/** Loads the details again, after they changed. */
class RefreshProfileDetailRequest : ProfileDetailRequest()

class UpdateProfileDetailRequest(val request: ProfileDetailUpdateRequest) : ProfileDetailRequest()
