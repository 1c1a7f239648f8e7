/*
 * Driven by the fragment lifecycle: onCreate applies STYLE_NO_TITLE with the subclass's style,
 * onCreateView inflates the layout and keeps its root, and onViewCreated then calls bindView.
 * findViewById searches inside that root, so it works only from bindView onwards.
 */
package com.minovia.mylibrary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog fragment with no title: the subclass names its layout, style and tag, and wires its
 * views in bindView once the layout is inflated.
 */
public abstract class BaseDialog extends DialogFragment {
    private View rootView;

    protected abstract String getDialogTag();

    protected abstract int getDialogLayout();

    protected abstract int getDialogStyle();

    protected void bindView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getDialogStyle());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the container for its layout params but not attached; the fragment manager
        // adds the view itself.
        rootView = inflater.inflate(getDialogLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    public void show(FragmentActivity activity) {
        // Shows the dialog under the subclass's tag, so the fragment manager can find it later by
        // that tag.
        show(activity.getSupportFragmentManager(), getDialogTag());
    }
}
