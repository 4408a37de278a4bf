package hr.cs.aviion.core.image;

import android.content.Context;

import app.home.actions.e0;

import com.bumptech.glide.Registry;

import d.b.a.e_2;
import d.b.a.f_2;
import d.b.a.o.m.b0.h_2;
import d.b.a.o.m.b0.j_2;
import d.b.a.o.n.g_2;
import d.b.a.q.a_2;

import j.j0.c_2;
import j.x;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Custom Glide module.
 */
public class CustomGlideModule extends a_2 {

    @Override
    public void a(Context context, f_2 builder) {
        j_2.a_2 calculatorBuilder = new j_2.a_2(context);

        e0.e(true, "Memory cache screens must be greater than or equal to 0");
        calculatorBuilder.d = 3.0F;

        j_2 calculator = new j_2(calculatorBuilder);

        builder.e = new h_2(calculator.b);
    }

    @Override
    public void b(Context context, e_2 glide, Registry registry) {

        // A separate client is built for the factory registered below, with each of its three
        // timeout fields set to 30 seconds.
        x.b_2 tmpB = new x.b_2();
        tmpB.z = c_2.d("timeout", 30, TimeUnit.SECONDS);
        tmpB.y = c_2.d("timeout", 30, TimeUnit.SECONDS);
        tmpB.A = c_2.d("timeout", 30, TimeUnit.SECONDS);
        d.b.a.n.a.c_2.a_2 factory = new d.b.a.n.a.c_2.a_2(new x(tmpB));
        glide.d_5.c(g_2.class, InputStream.class, factory);
    }
}
