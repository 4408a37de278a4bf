package skin.inflate;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates a view for a tag that no factory handles, by reflection on the (Context, AttributeSet)
 * constructor of the named class, and wires android:onClick handlers declared in layouts.
 */
public class FallbackViewCreator
{
    public static final String[] classPrefixes = {"android.widget.", "android.view.", "android.webkit."};

    public static final int[] onClickAttrs = {android.R.attr.onClick};

    private static final Class<?>[] constructorSignature = {Context.class, AttributeSet.class};

    private static final Map<String, Constructor<? extends View>> constructors = new HashMap<>();

    /** The context and attributes of the view being created, set by the caller around each call. */
    public final Object[] constructorArgs = new Object[2];

    /**
     * The view of class prefix + name, or null when there is no such view class.
     */
    public View createViewByPrefix(Context context, String name, String prefix)
    {
        Constructor<? extends View> constructor = constructors.get(name);
        try {
            if (constructor == null) {
                Class<? extends View> clazz = Class.forName(prefix != null ? prefix + name : name, false,
                        context.getClassLoader()).asSubclass(View.class);
                constructor = clazz.getConstructor(constructorSignature);
                constructors.put(name, constructor);
            }
            constructor.setAccessible(true);
            return constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls the public method handlerName(View) of the first context, from the view's own
     * outwards, that has one.
     */
    public static class DeclaredOnClickListener implements View.OnClickListener
    {
        private final View hostView;
        private final String methodName;
        private Method resolvedMethod;
        private Context resolvedContext;

        public DeclaredOnClickListener(View hostView, String methodName)
        {
            this.hostView = hostView;
            this.methodName = methodName;
        }

        @Override
        public void onClick(View v)
        {
            if (resolvedMethod == null) {
                resolve(hostView.getContext());
            }
            try {
                resolvedMethod.invoke(resolvedContext, v);
            } catch (Exception e) {
                throw new IllegalStateException("Could not execute method for android:onClick", e);
            }
        }

        private void resolve(Context context)
        {
            while (context != null) {
                try {
                    if (!context.isRestricted()) {
                        Method method = context.getClass().getMethod(methodName, View.class);
                        resolvedMethod = method;
                        resolvedContext = context;
                        return;
                    }
                } catch (NoSuchMethodException e) {
                    // try the base context
                }
                context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
            }
            throw new IllegalStateException("Could not find method " + methodName + "(View) in a parent or ancestor Context for android:onClick attribute defined on view " + hostView.getClass());
        }
    }
}
