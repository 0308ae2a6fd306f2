package popup.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.core.BasePopupView
import java.lang.reflect.ParameterizedType

/**
 * 设置 viewbinding
 */
@Suppress("UNCHECKED_CAST")
inline fun <VB : ViewBinding> BasePopupView.setupViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
    run {
        // The popup's direct superclass must be generic with the binding class as its first type
        // argument, or this cast throws.
        val t = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        var value: ViewBinding? = null
        try {
            val inflate = t.getDeclaredMethod(
                "inflate", LayoutInflater::class.java,
                ViewGroup::class.java, Boolean::class.javaPrimitiveType
            )
            value = inflate.invoke(null, layoutInflater, parent, false) as VB
        } catch (e: Exception) {
            e.printStackTrace()
            throw IllegalStateException("Failed to inflate view binding ${t.name}", e)
        }
        // If the inflate lookup or call failed, the exception above has already been thrown,
        // so value holds the inflated binding here.
        value as VB
    }
