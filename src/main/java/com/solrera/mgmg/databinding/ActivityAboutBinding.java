/*
 * A hand-written binding for activity_about. The constructor looks up the three text views, and
 * setPage stores the activity, after which each value of its versionDes lands in tv_version.
 * Observation starts only when both a page and a lifecycle owner are set. If the owner is set
 * after setPage, nothing is observed until executeBindings runs again.
 */
package com.solrera.mgmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.solrera.mgmg.R;
import com.solrera.mgmg.activity.AboutActivity;

/**
 * Binding of layout activity_about. Variable page: tv_version shows its versionDes.
 */
public class ActivityAboutBinding extends ViewDataBinding {
    public final TextView tvVersion;
    public final TextView tvContact;
    public final TextView tvCompany;

    private AboutActivity page;
    /**
     * One observer instance is reused, so a repeated executeBindings registers the same observer
     * again instead of adding a second. LiveData ignores a repeat observe of the same observer
     * with the same owner.
     */
    private final Observer<String> versionObserver = this::showVersion;

    private ActivityAboutBinding(View root) {
        super(root);
        tvVersion = root.findViewById(R.id.tv_version);
        tvContact = root.findViewById(R.id.tv_contact);
        tvCompany = root.findViewById(R.id.tv_company);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The attach argument is not used; the root is inflated without being added to parent,
        // which only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        return new ActivityAboutBinding(root);
    }

    public AboutActivity getPage() {
        return page;
    }

    public void setPage(AboutActivity page) {
        this.page = page;
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        LifecycleOwner owner = getLifecycleOwner();
        if (page == null || owner == null) {
            return;
        }
        page.getVersionDes().observe(owner, versionObserver);
    }

    private void showVersion(String text) {
        tvVersion.setText(text);
    }
}
