/*
 * Binding for fragment_scintro1; it has no variables, so all its behaviour comes from
 * NoVariablesBinding, which tags the root view.
 */
package com.elsarel.antivirus.free2.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/fragment_scintro1. */
public class FragmentScintro1BindingImpl extends NoVariablesBinding {

    public FragmentScintro1BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
