package androidx.databinding;

import android.view.View;

import app.ui.binding.NewBookingOfferBindingImpl;
import app.ui.binding.ProfileFragmentBindingImpl;
import com.caltelin.driver.R;
import com.caltelin.driver.databinding.ProfileBinding;
import com.caltelin.driver.databinding.UpdateProfileBinding;

/**
 * The data-binding compiler writes this class into every app that uses data binding: DataBindingUtil
 * asks it for the binding of an inflated layout. This build runs no such compiler, so it is written
 * here: one line per data-bound layout that DataBindingUtil inflates.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.profile) return new ProfileBinding(view);
        if (layoutId == R.layout.update_profile) return new UpdateProfileBinding(view);
        if (layoutId == R.layout.activity_new_booking_offer) return new NewBookingOfferBindingImpl(component, view);
        if (layoutId == R.layout.profile_fragment) return new ProfileFragmentBindingImpl(component, view);
        return null;
    }

    /** The binding of a view inflated from layoutId, with no binding component. */
    public ViewDataBinding bind(View view, int layoutId) {
        return getDataBinder(null, view, layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
