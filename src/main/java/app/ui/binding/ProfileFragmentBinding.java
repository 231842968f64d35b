/*
 * Declares the abstract data-binding base for a profile screen. It holds typed references to the
 * screen's buttons, text inputs, progress bars, a text view and a RecyclerView, plus two bindable
 * variables. The constructor hands root and component to DataBindingBase and stores every view
 * reference as given. viewModel and fragment start null and are not assigned here, so code reading
 * them must handle null until they are set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelin.driver.ui.account.profile.AccountInfoFragment;
import com.caltelin.driver.ui.account.profile.ProfileViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import base.DataBindingBase;

/**
 * Being abstract, the class must be subclassed before an instance can exist.
 */
public abstract class ProfileFragmentBinding extends DataBindingBase {
  public final MaterialButton saveButton;

  public final EditText nameInput;

  public final MaterialButton changePasswordButton;

  public final MaterialButton logoutButton;

  public final EditText phoneInput;

  public final EditText emailInput;

  public final ProgressBar nameProgress;

  public final MaterialButton deleteButton;

  public final MaterialTextView emailText;

  public final ProgressBar phoneProgress;

  public final ProgressBar emailProgress;

  public final ProgressBar passwordProgress;

  public final EditText passwordInput;

  public final RecyclerView recyclerView;

  public ProfileViewModel viewModel;

  public AccountInfoFragment fragment;

  public ProfileFragmentBinding(final Object component, final View root,
      final MaterialButton saveButton, final MaterialButton changePasswordButton,
      final MaterialButton logoutButton, final MaterialButton deleteButton,
      final MaterialTextView emailText, final ProgressBar phoneProgress,
      final ProgressBar nameProgress, final ProgressBar emailProgress,
      final ProgressBar passwordProgress, final RecyclerView recyclerView,
      final EditText nameInput, final EditText phoneInput, final EditText emailInput,
      final EditText passwordInput) {
    // The view references are stored after super returns, with no null checks on any of them.
    super(root, 10, component);
    this.saveButton = saveButton;
    this.changePasswordButton = changePasswordButton;
    this.logoutButton = logoutButton;
    this.deleteButton = deleteButton;
    this.emailText = emailText;
    this.phoneProgress = phoneProgress;
    this.nameProgress = nameProgress;
    this.emailProgress = emailProgress;
    this.passwordProgress = passwordProgress;
    this.recyclerView = recyclerView;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
  }
}
