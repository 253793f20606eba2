/*
 * Declares the typed view fields for the cp_activity_login layout, the phone-code login screen
 * with a protocol checkbox and an alternate login entry. As a data-binding class it is abstract.
 * Each inflate and bind entry point delegates to ViewDataBinding, which builds the concrete
 * binding for this layout. The overloads without a component argument pass DataBindingUtil's
 * default component, so callers normally use those. The constructor receives every view already
 * resolved and stores it, along with the root and local field count passed to the superclass.
 */
package caltetra.com.coinparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import caltetra.com.coinparty.R;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSend;

  @NonNull
  public final ImageView commBgViewLogin;

  @NonNull
  public final ImageView commBgViewSend;

  @NonNull
  public final ConstraintLayout cytPhoneLogin;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final FrameLayout fytLoginOther;

  @NonNull
  public final FrameLayout fytLoginPhone;

  @NonNull
  public final Guideline guideLineContract;

  @NonNull
  public final Guideline guideLogoTop;

  @NonNull
  public final ImageView imgLoginOtherType;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivProtocolCheck;

  @NonNull
  public final TextView testLogin;

  @NonNull
  public final TextView testLoginCq;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView txtOther;

  @NonNull
  public final ImageView viewLogin;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The views arrive
   * already resolved, so the constructor only stores them.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSend, ImageView commBgViewLogin, ImageView commBgViewSend,
      ConstraintLayout cytPhoneLogin, EditText etCode, EditText etPhone,
      FrameLayout fytLoginOther, FrameLayout fytLoginPhone, Guideline guideLineContract,
      Guideline guideLogoTop, ImageView imgLoginOtherType, ImageView ivIcon,
      ImageView ivProtocolCheck, TextView testLogin, TextView testLoginCq, TextView tvLogin,
      TextView tvProtocol, TextView tvSend, TextView txtOther, ImageView viewLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSend = clSend;
    this.commBgViewLogin = commBgViewLogin;
    this.commBgViewSend = commBgViewSend;
    this.cytPhoneLogin = cytPhoneLogin;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.fytLoginOther = fytLoginOther;
    this.fytLoginPhone = fytLoginPhone;
    this.guideLineContract = guideLineContract;
    this.guideLogoTop = guideLogoTop;
    this.imgLoginOtherType = imgLoginOtherType;
    this.ivIcon = ivIcon;
    this.ivProtocolCheck = ivProtocolCheck;
    this.testLogin = testLogin;
    this.testLoginCq = testLoginCq;
    this.tvLogin = tvLogin;
    this.tvProtocol = tvProtocol;
    this.tvSend = tvSend;
    this.txtOther = txtOther;
    this.viewLogin = viewLogin;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default binding component and forwards to the component-taking
    // variant.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one call. It honours root and
    // attachToRoot the same way LayoutInflater does.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.cp_activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.cp_activity_login, null, false, component);
  }

  /**
   * Binds an existing view that must already be the root of a cp_activity_login layout.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding by layout id. The cast narrows its result to this
    // type.
    return (ActivityLoginBinding)ViewDataBinding.bind(component, view, R.layout.cp_activity_login);
  }
}
