/*
 * Robolectric tests of the library parts: the dynamite version selectors, the binder loader
 * proxies, TextAppearance styling and font loading, and FontCallback updating a TextLayoutHelper.
 * Selectors run against a fixed-version stub or the real VersionProbe. The proxies talk to an
 * in-process Binder that logs each transaction as a string. The font tests read their outcomes
 * from recording subclasses and idle the main looper so that posted callbacks run.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextPaint;
import android.widget.TextView;

import com.google.android.gms.dynamite.DynamiteModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dynamite.DynamiteLoaderProxy;
import app.dynamite.DynamiteLoaderV2Proxy;
import app.dynamite.LocalFirstSelector;
import app.dynamite.RemoteFirstSelector;
import app.dynamite.VersionComparingSelector;
import app.dynamite.VersionProbe;
import app.font.FontCallback;
import app.font.FontLoadCallback;
import app.font.TextAppearance;
import helper.TextHelperFontHost;
import helper.TextLayoutHelper;
import wrapper.ObjectWrapper;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stub that returns the same local and remote versions whatever the module id or flag.
     */
    private static DynamiteModule.VersionPolicy.IVersions versions(final int local, final int remote) {
        return new DynamiteModule.VersionPolicy.IVersions() {
            @Override
            public int getRemoteVersion(Context context, String moduleId, boolean flag) {
                return remote;
            }

            @Override
            public int getLocalVersion(Context context, String moduleId) {
                return local;
            }
        };
    }

    /**
     * Returns only the selection code: -1 means local, 1 means remote and 0 means neither.
     */
    private int select(DynamiteModule.VersionPolicy policy, int local, int remote) {
        return policy.selectModule(context, "m", versions(local, remote)).selection;
    }

    @Test
    public void selectorsChooseFromTheVersionProbe() {
        // With the real probe, test_module reports local version 7, so local-first picks -1. An
        // unknown module gives 0, the same answer as when both versions are 0.
        DynamiteModule.VersionPolicy.SelectionResult result =
                new LocalFirstSelector().selectModule(context, "test_module", new VersionProbe());
        assertEquals(7, result.localVersion);
        assertEquals(-1, result.selection);
        result = new RemoteFirstSelector().selectModule(context, "no_such_module", new VersionProbe());
        assertEquals(0, result.selection);
    }

    @Test
    public void selectionRules() {
        // Local-first takes local whenever its version is above 0 (2,5 gives -1) and falls back to
        // remote only when local is 0 (0,5 gives 1).
        assertEquals(-1, select(new LocalFirstSelector(), 2, 5));
        assertEquals(1, select(new LocalFirstSelector(), 0, 5));
        assertEquals(0, select(new LocalFirstSelector(), 0, 0));
        // Remote-first mirrors local-first: 2,5 gives 1, while 2,0 falls back to local and gives
        // -1.
        assertEquals(1, select(new RemoteFirstSelector(), 2, 5));
        assertEquals(-1, select(new RemoteFirstSelector(), 2, 0));
        assertEquals(0, select(new RemoteFirstSelector(), 0, 0));
        // When the versions are equal, the comparing selector picks remote (3,3 gives 1). Local
        // wins only when it is strictly higher (4,3 gives -1).
        assertEquals(1, select(new VersionComparingSelector(), 3, 3));
        assertEquals(-1, select(new VersionComparingSelector(), 4, 3));
        assertEquals(1, select(new VersionComparingSelector(), 0, 3));
        assertEquals(-1, select(new VersionComparingSelector(), 3, 0));
        assertEquals(0, select(new VersionComparingSelector(), 0, 0));
        // local-first does not ask for the remote version once a local one exists
        DynamiteModule.VersionPolicy.SelectionResult result =
                new LocalFirstSelector().selectModule(context, "m", versions(2, 5));
        // Because the local version 2 decided the choice, remoteVersion is left at its default of
        // 0.
        assertEquals(0, result.remoteVersion);
    }

    /** A remote loader that records each call and answers with an int and a wrapper. */
    static class RecordingLoader extends Binder {
        /**
         * Each entry reads "code context", followed by the name and int when sent, and then the
         * second wrapper when sent.
         */
        final List<String> calls = new ArrayList<>();
        final String descriptor;
        /**
         * Because asInterface finds this local wrapper through queryLocalInterface, the proxy
         * returns this same instance, which lets assertSame compare by identity.
         */
        final ObjectWrapper answer = new ObjectWrapper("module");

        RecordingLoader(String descriptor) {
            this.descriptor = descriptor;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws unless the proxy wrote this exact interface token before its arguments.
            data.enforceInterface(descriptor);
            ObjectWrapper first = ObjectWrapper.asInterface(data.readStrongBinder());
            String call = code + " " + (first == null ? null : first.object);
            // The name, the int and the second wrapper are optional. getVersion sends none of
            // them, so it is logged as "6 null".
            if (data.dataAvail() > 0) {
                call += " " + data.readString() + " " + data.readInt();
            }
            if (data.dataAvail() > 0) {
                ObjectWrapper second = ObjectWrapper.asInterface(data.readStrongBinder());
                call += " " + (second == null ? null : second.object);
            }
            calls.add(call);
            reply.writeNoException();
            // && binds tighter than ||, so code 3 answers with an int only for the V1 loader. The
            // V2 loader's code 3 gets a wrapper, and codes 5 and 6 always get 40+code.
            if (code == 3 && descriptor.endsWith("IDynamiteLoader") || code == 5 || code == 6) {
                reply.writeInt(40 + code);
            } else {
                reply.writeStrongBinder(answer.asBinder());
            }
            return true;
        }
    }

    @Test
    public void loaderProxiesSendCodesTokenAndArgumentsInOrder() throws Exception {
        RecordingLoader remote = new RecordingLoader("com.google.android.gms.dynamite.IDynamiteLoader");
        DynamiteLoaderProxy loader = new DynamiteLoaderProxy(remote);
        ObjectWrapper context = new ObjectWrapper("ctx");
        // loadModule goes out as code 2 and loadModuleAt as code 4; both pass the wrapper's binder
        // back unchanged.
        assertSame(remote.answer, loader.loadModule(context, "mod", 9));
        assertSame(remote.answer, loader.loadModuleAt(context, "mod", 8));
        // The boolean is sent as an int: true becomes 1 and false becomes 0, as the log's "3 ctx
        // mod 1" and "5 ctx mod 0" show. The replies are 43, 45 and 46.
        assertEquals(43, loader.getRemoteVersion(context, "mod", true));
        assertEquals(45, loader.getLocalVersion(context, "mod", false));
        assertEquals(46, loader.getVersion());
        assertEquals("[2 ctx mod 9, 4 ctx mod 8, 3 ctx mod 1, 5 ctx mod 0, 6 null]", remote.calls.toString());

        RecordingLoader remoteV2 = new RecordingLoader("com.google.android.gms.dynamite.IDynamiteLoaderV2");
        DynamiteLoaderV2Proxy loaderV2 = new DynamiteLoaderV2Proxy(remoteV2);
        // The V2 calls append the second wrapper after the int. A null wrapper is logged as
        // "null".
        assertSame(remoteV2.answer, loaderV2.loadModuleV2(context, "mod", 1, new ObjectWrapper("second")));
        assertSame(remoteV2.answer, loaderV2.loadModuleV2Legacy(context, "mod", 2, null));
        assertEquals("[2 ctx mod 1 second, 3 ctx mod 2 null]", remoteV2.calls.toString());
    }

    /**
     * Records each outcome as text, so the order of callbacks can be asserted as a single string.
     */
    static class RecordingFontCallback extends FontLoadCallback {
        final List<String> results = new ArrayList<>();

        @Override
        public void onLoaded(Typeface typeface, boolean forced) {
            results.add("loaded forced=" + forced);
        }

        @Override
        public void onFailed(int errorCode) {
            results.add("failed " + errorCode);
        }
    }

    @Test
    public void textAppearanceAppliesAStyleToAPaint() {
        // The window-title style is bold and sets a positive text size.
        TextAppearance appearance = new TextAppearance(context, android.R.style.TextAppearance_WindowTitle);
        assertEquals(Typeface.BOLD, appearance.textStyle);
        assertTrue(appearance.textSize > 0);
        TextPaint paint = new TextPaint();
        RecordingFontCallback callback = new RecordingFontCallback();
        appearance.applyToPaint(context, paint, callback);
        // no font resource: the fallback typeface is reported at once, forced
        assertEquals("[loaded forced=true]", callback.results.toString());
        // The paint receives the style's size, its resolved font and the default colour of its
        // colour list.
        assertEquals(appearance.textSize, paint.getTextSize(), 0f);
        assertEquals(appearance.font, paint.getTypeface());
        assertEquals(appearance.textColor.getDefaultColor(), paint.getColor());
    }

    /** Keeps what is asked of it: this host's Paint does not keep fake bold or skew. */
    static class RecordingPaint extends TextPaint {
        boolean fakeBold;
        float skew;

        @Override
        public void setFakeBoldText(boolean fakeBold) {
            this.fakeBold = fakeBold;
        }

        @Override
        public void setTextSkewX(float skew) {
            this.skew = skew;
        }
    }

    @Test
    public void syntheticStyleFakesWhatTheTypefaceLacks() {
        TextAppearance appearance = new TextAppearance(context, android.R.style.TextAppearance_WindowTitle);
        RecordingPaint paint = new RecordingPaint();
        // Typeface.DEFAULT has no bold, so the bold style is faked on the paint. The style asks
        // for no italic, so the skew stays 0.
        appearance.applyTypeface(paint, Typeface.DEFAULT);
        assertTrue(paint.fakeBold);
        assertEquals(0f, paint.skew, 0f);
        // DEFAULT_BOLD is already bold, so the fake bold is cleared again.
        appearance.applyTypeface(paint, Typeface.DEFAULT_BOLD);
        assertFalse(paint.fakeBold);
    }

    @Test
    public void aFontResourceThatDoesNotLoadGivesTheFallback() {
        // Material's body style names its family through a string resource, which is no font file
        TextAppearance appearance = new TextAppearance(context, android.R.style.TextAppearance_Material_Body1);
        // The body style names a font family by resource id, so a font load is attempted.
        assertTrue(appearance.fontResId != 0);
        RecordingFontCallback callback = new RecordingFontCallback();
        appearance.loadFont(context, callback);
        // The failure callback is posted to the main looper; idling runs it before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed 1]", callback.results.toString());
        // Once the attempt is marked resolved, later loads skip the resource.
        assertTrue(appearance.fontResolved);
        // a later load does not try again
        appearance.loadFont(context, callback);
        assertEquals("[failed 1, loaded forced=true]", callback.results.toString());
    }

    @Test
    public void fontCallbackAppliesOnceAndMeasuresOnlyOnChange() {
        TextView view = new TextView(context);
        TextLayoutHelper helper = new TextLayoutHelper(view);
        FontCallback first = new FontCallback(new TextHelperFontHost(helper), Typeface.SERIF);
        helper.fontCallback = first;
        // The failure applies the fallback SERIF to both the helper and the view.
        first.onFailed(-3);
        assertSame(Typeface.SERIF, helper.typeface);
        assertSame(Typeface.SERIF, view.getTypeface());
        first.onLoaded(Typeface.MONOSPACE, false);
        assertSame(Typeface.SERIF, helper.typeface); // cancelled after its first apply

        FontCallback second = new FontCallback(new TextHelperFontHost(helper), Typeface.SERIF);
        view.measure(0, 0);
        view.layout(0, 0, 10, 10);
        // A typeface equal to the current one is not measured again.
        second.onLoaded(Typeface.SERIF, false);
        assertFalse(view.isLayoutRequested()); // same typeface: no new measure
        assertTrue(first.cancelled);
    }
}
