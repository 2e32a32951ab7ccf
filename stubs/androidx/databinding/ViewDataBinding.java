/*
 * Stands in for androidx.databinding.ViewDataBinding, the data-binding runtime, which is not served
 * here. The binding classes in com.solrera.mgmg.databinding are written by hand on top of it: each
 * holds its root view, its views as fields and its variables, and observes LiveData with the
 * lifecycle owner given here.
 */
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View root;
    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        executeBindings();
    }

    /** Binds the variables to the views; runs again whenever a variable or the lifecycle owner is set. */
    protected void executeBindings() {
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }
}
