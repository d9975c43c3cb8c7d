/*
 * Marks the consent list's view. It adds nothing beyond MvpView.
 */
package com.quavebex.dominos.ui.main.auth.signUp.consent

import com.quavebex.dominos.ui.base.MvpView

interface ConsentView : MvpView
