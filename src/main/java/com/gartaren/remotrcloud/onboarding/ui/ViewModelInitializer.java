package com.gartaren.remotrcloud.onboarding.ui;

import android.content.ComponentCallbacks;

import androidx.fragment.app.Fragment;

import e.a.c_2;
import e.v.b.a;
import e.v.c.j_2;
import e.v.c.v;

import h.m.d.d;
import h.r.c0;
import h.r.e0;
import h.r.f0;
import h.r.g0;
import h.r.m_2;

import p.b.b.a.b;

/**
 * Lazily obtains NewOnboardingActivityViewModel from the owner's ViewModelStore, so one instance
 * is shared for that store.
 */
public final class ViewModelInitializer extends j_2 implements a {
    public final m_2 $receiver;
    public final p.b.c.i.a qualifier;
    public final a parameters;

    public ViewModelInitializer(m_2 $receiver, p.b.c.i.a qualifier, a parameters) {
        super(0);
        this.$receiver = $receiver;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public Object invoke() {
        f0 viewModelStore;
        m_2 owner = this.$receiver;
        p.b.c.i.a qualifier = this.qualifier;
        a parameters = this.parameters;
        c_2 clazz = v.a(NewOnboardingActivityViewModel.class);
        ComponentCallbacks componentCallbacks = (ComponentCallbacks) owner;
        // The owner must implement p.b.c.c_2 to supply the Koin scope; otherwise resolution fails
        // here.
        if (!(componentCallbacks instanceof p.b.c.c_2)) {
            throw new IllegalStateException("KoinApplication has not been started".toString());
        }
        p.b.c.a koinScope = ((p.b.c.c_2) componentCallbacks).b();
        p.b.b.a.a definition = new p.b.b.a.a(clazz, owner, qualifier, null, parameters, 8);
        m_2 storeOwner = definition.b;
        a from = definition.d;
        // The store source is checked in order: an explicit provider, then d, then Fragment. Any
        // other owner throws.
        if (from != null) {
            viewModelStore = ((g0) from.invoke()).getViewModelStore();
        } else if (storeOwner instanceof d) {
            viewModelStore = ((d) storeOwner).getViewModelStore();
        } else if (storeOwner instanceof Fragment) {
            viewModelStore = ((Fragment) storeOwner).getViewModelStore();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Can't getByClass ViewModel '");
            stringBuilder.append(definition.a);
            stringBuilder.append("' on ");
            stringBuilder.append(storeOwner);
            stringBuilder.append(" - Is not a FragmentActivity nor a Fragment neither a valid ViewModelStoreOwner");
            throw new IllegalStateException(stringBuilder.toString().toString());
        }
        p.b.c.k.a scope = koinScope.c;
        e0 provider = new e0(viewModelStore, new b(scope, definition));
        Class javaClass = c.g.a.e.d0.j_2.a(definition.a);
        c0 viewModel;
        // Both paths resolve the same way; the debug path only adds timing logs.
        if (!p.b.c.b.b.a(p.b.c.f.b.DEBUG)) {
            // When a qualifier is present, its text is passed as the key alongside the class.
            if (definition.c != null) {
                viewModel = provider.a(definition.c.toString(), javaClass);
            } else {
                viewModel = provider.a(javaClass);
            }
            return viewModel;
        }
        p.b.c.b.b.a("!- ViewModelProvider getting instance");
        long startTime = System.nanoTime();
        if (definition.c != null) {
            viewModel = provider.a(definition.c.toString(), javaClass);
        } else {
            viewModel = provider.a(javaClass);
        }
        // Converts nanoseconds to milliseconds, e.g. 2,500,000 ns logs 2.5.
        double elapsed = Double.valueOf((System.nanoTime() - startTime) / 1E06);
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("!- ViewModelProvider got instance in ");
        stringBuilder2.append(elapsed);
        p.b.c.b.b.a(stringBuilder2.toString());
        return viewModel;
    }
}
