/*
 * Shows the password-change form in a RecyclerView through a MultiTypeAdapter and keeps the
 * confirm button's enabled state in step with the form's validity. The click itself is handled by
 * a SettingsClickListener built with this activity.
 */
package io.ralbetia.padamvx.userinfo.account.editpassword

import adapter.SettingsClickListener
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter
import app.formular.ui.ConsentPresenter
import app.screens.BaseActivity
import io.ralbetia.padamvx.R

/**
 * Change password: the current password, the new one and its confirmation as a form; confirm
 * sends them (update-user-password) once all three are filled.
 */
class EditUserPasswordActivity : BaseActivity(true, false), ConsentPresenter {

    override val name: String = "Activity_EDIT_USER_PASSWORD"

    lateinit var mUserEditPasswordForm: UserEditPasswordFormular

    lateinit var mUserEditPasswordFormAdapter: MultiTypeAdapter

    /**
     * Runs on each change of a form value, so the button's state is recomputed every time.
     */
    override fun formularElementValueDidChange() = updateFormState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_user_password)

        // The form must exist before the adapter, which takes it, and before updateFormState,
        // which reads it; a lateinit read any earlier would throw.
        mUserEditPasswordForm = UserEditPasswordFormular(this)
        mUserEditPasswordFormAdapter = MultiTypeAdapter(this, mUserEditPasswordForm, this)
        val list = findCachedView(R.id.recyclerView_edit_password) as RecyclerView
        list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        list.adapter = mUserEditPasswordFormAdapter

        val confirm = findViewById<Button>(R.id.btn_edit_password_confirm)
        confirm.text = getString(R.string.GLOBAL_VALIDATE)
        confirm.setOnClickListener(SettingsClickListener(3, this))
        // Sets the button's state once before any edit, from the form's initial validity.
        updateFormState()
    }

    /** The confirm button is enabled once the three fields are filled. */
    fun updateFormState() {
        findViewById<Button>(R.id.btn_edit_password_confirm).isEnabled = mUserEditPasswordForm.isValid()
    }

    fun findCachedView(id: Int): View? = findViewById(id)
}
