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
    private LifecycleOwner boundOwner;
    private final Observer<String> versionObserver = this::showVersion;

    private ActivityAboutBinding(View root) {
        super(root);
        tvVersion = root.findViewById(R.id.tv_version);
        tvContact = root.findViewById(R.id.tv_contact);
        tvCompany = root.findViewById(R.id.tv_company);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new ActivityAboutBinding(root);
    }

    public AboutActivity getPage() {
        return page;
    }

    public void setPage(AboutActivity page) {
        unbind();
        this.page = page;
        bind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        unbind();
        super.setLifecycleOwner(lifecycleOwner);
        bind();
    }

    private void bind() {
        LifecycleOwner owner = getLifecycleOwner();
        if (page == null || owner == null) {
            return;
        }
        page.getVersionDes().observe(owner, versionObserver);
        boundOwner = owner;
    }

    private void unbind() {
        if (page == null || boundOwner == null) {
            return;
        }
        page.getVersionDes().removeObserver(versionObserver);
        boundOwner = null;
    }

    private void showVersion(String text) {
        tvVersion.setText(text);
    }
}
