/*
 * Creates the view binding for a screen or fragment class by finding, in that class or one of its
 * superclasses, a type argument that is a ViewBinding class, then calling that binding class's
 * static inflate method by reflection. The three-argument inflate(inflater, parent, attach) is
 * tried first, and the two-argument inflate(inflater, parent) is the fallback for bindings that
 * have only that one. A RuntimeException thrown inside inflate reaches the caller unchanged. Any
 * other failure, including finding no binding type, becomes an IllegalStateException.
 */
package com.velviria.almanac.base.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Inflates the view binding that a base screen class is parameterized with (BindingBaseUI&lt;B&gt;,
 * BaseBindingFragment&lt;B&gt;, ...), through the binding class's static inflate method.
 */
public final class ViewBindingInflater {
    private ViewBindingInflater() {}

    @SuppressWarnings("unchecked")
    public static <B extends ViewBinding> B inflate(Class<?> owner, LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        Class<?> bindingClass = findBindingClass(owner);
        if (bindingClass == null) {
            // The search found no ViewBinding type argument, for example because the class extends
            // the base class raw.
            throw new IllegalStateException(owner.getName() + " names no ViewBinding type argument");
        }
        try {
            try {
                Method m = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                return (B) m.invoke(null, inflater, parent, attach);
            } catch (NoSuchMethodException mergeRoot) {
                Method m = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                return (B) m.invoke(null, inflater, parent);
            }
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            // The reflection wrapper is unwrapped so callers see the exception that inflate itself
            // threw.
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + bindingClass.getName(), e);
        }
    }

    @Nullable
    private static Class<?> findBindingClass(Class<?> owner) {
        // Walks from owner up to Object. For MainUI extends BindingBaseUI<MainBinding>, the first
        // step reads BindingBaseUI<MainBinding> and returns MainBinding.
        for (Class<?> c = owner; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // Only a concrete Class argument counts. A type variable such as B is skipped, so
                // the class lowest in the chain that fixes the binding type wins.
                if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) return (Class<?>) arg;
            }
        }
        return null;
    }
}
