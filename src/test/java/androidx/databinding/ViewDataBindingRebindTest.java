/*
 * Drives ViewDataBinding through a hand-written subclass: mapBindings pulls the tagged TextView
 * out of the layout, setRootTag makes the binding findable from its root, and a MutableLiveData
 * registered in executeBindings pushes later values to the view. A field change only requests a
 * rebind, so the test shows the new value appearing only after the main looper is idled.
 */
package androidx.databinding;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.app.Activity;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The binding runtime: mapBindings finds the tagged views, a bound LiveData is observed once a
 * lifecycle owner is set, and a later value reaches the view on the next main-looper turn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewDataBindingRebindTest {

    /** Written the way the generated Impl classes are: one LiveData field shown in a TextView. */
    static class TitleBinding extends ViewDataBinding {
        final TextView title;
        MutableLiveData<String> text;
        /**
         * All bits set so the binding counts as pending from the start; executeBindings always
         * rebinds everything, and the bits only feed hasPendingBindings.
         */
        private long dirty = -1L;

        /**
         * Two slots: the root's "layout/title_0" tag maps to index 0 and the TextView's
         * "binding_1" tag to index 1.
         */
        TitleBinding(View root) { this(root, mapBindings(null, root, 2, null, null)); }

        private TitleBinding(View root, Object[] bindings) {
            // One local field id, used by the LiveData as id 0.
            super(null, root, 1);
            title = (TextView) bindings[1];
            setRootTag(root);
            invalidateAll();
        }

        void setText(MutableLiveData<String> text) {
            this.text = text;
            // Under the same lock that executeBindings clears it with.
            synchronized (this) { dirty |= 0x2L; }
            requestRebind();
        }

        @Override public boolean setVariable(int variableId, Object value) { return false; }
        @Override public synchronized boolean hasPendingBindings() { return dirty != 0; }
        @Override public void invalidateAll() { synchronized (this) { dirty = 0x4L; } requestRebind(); }

        @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Only local field 0 exists; returning true makes the runtime request a rebind.
            if (localFieldId != 0) return false;
            synchronized (this) { dirty |= 0x1L; }
            return true;
        }

        @Override protected void executeBindings() {
            synchronized (this) { dirty = 0; }
            // Registers the LiveData with the lifecycle owner so its later changes arrive through
            // onFieldChange.
            updateLiveDataRegistration(0, text);
            TextViewBindingAdapter.setText(title, text == null ? null : text.getValue());
        }
    }

    static class Owner implements LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        @Override public Lifecycle getLifecycle() { return lifecycle; }
    }

    @Test
    public void liveDataChangeReachesTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setTag("layout/title_0");
        TextView title = new TextView(activity);
        title.setTag("binding_1");
        root.addView(title);
        activity.setContentView(root);

        TitleBinding binding = new TitleBinding(root);
        assertSame(title, binding.title);
        assertSame(binding, DataBindingUtil.getBinding(root));

        MutableLiveData<String> text = new MutableLiveData<>("first");
        Owner owner = new Owner();
        owner.lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        // The owner is set before the first execution, since the LiveData is observed with it
        // there; RESUMED makes that observer active so values are delivered.
        binding.setLifecycleOwner(owner);
        binding.setText(text);
        // Runs the pending bindings synchronously, so the first value shows without idling the
        // looper.
        binding.executePendingBindings();
        assertEquals("first", title.getText().toString());

        text.setValue("second");
        // The change has only requested a rebind, which is queued on the main thread and runs when
        // the looper is idled.
        assertEquals("first", title.getText().toString());
        shadowOf(getMainLooper()).idle();
        assertEquals("second", title.getText().toString());
    }
}
