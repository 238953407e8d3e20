/*
 * Base activity that hands AppCompat delegate creation to the skin library's
 * SkinAppCompatDelegateImpl for every subclass.
 */
package com.tallanor.tools.lang;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

public abstract class TcnSkinActivity extends AppCompatActivity {

    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this, this);
    }


}
