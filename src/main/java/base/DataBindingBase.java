package base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The data bindings' base: androidx's ViewDataBinding, taking its arguments in the order the
 * binding classes pass them (root first, field id before the changed object).
 */
public abstract class DataBindingBase extends ViewDataBinding {
  protected DataBindingBase(View root, int localFieldCount, Object bindingComponent) {
    super(bindingComponent, root, localFieldCount);
  }

  /** The views of the layout under root, by their binding_N tags or, failing that, their ids. */
  protected static Object[] mapBindings(View root, int numBindings, IncludedLayouts includes,
      SparseIntArray viewsWithIds) {
    return ViewDataBinding.mapBindings((DataBindingComponent) null, root, numBindings, includes,
        viewsWithIds);
  }

  protected abstract boolean onFieldChange(int localFieldId, int fieldId, Object object);

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return onFieldChange(localFieldId, fieldId, object);
  }

  /** The bindings keep their variables in public fields: no variable is set by id. */
  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }
}
