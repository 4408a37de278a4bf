package app.tv.stub;

/**
 * Adds no behaviour; everything it does comes from StubActivity (an ErrorActivity).
 */
public class OverlayHostActivity extends StubActivity {
}
