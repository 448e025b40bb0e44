// Placeholder until cloud/gaming/client/input/mapping/TouchScreenMapper.java (the "input" developer's) joins the build; delete it then.
package cloud.gaming.client.input.mapping;

import android.view.MotionEvent;
import android.view.View;

import com.gartaren.remotrcloud.input.delegates.TouchDelegate;
import com.gartaren.remotrcloud.models.TouchScreenMappingModel;

import cloud.gaming.client.input.InputDispatcher;

public class TouchScreenMapper implements TouchDelegate {
    public TouchScreenMapper(InputDispatcher inputDispatcher, int densityDpi, View hint, View secondHint) {
    }

    public void setMapping(TouchScreenMappingModel mapping) {
    }

    @Override public void onSingleTap() { }
    @Override public void onDoubleTap() { }
    @Override public void onLongPress() { }
    @Override public void onScroll(float x1, float y1, float x2, float y2, float distanceX, float distanceY, MotionEvent e1, MotionEvent e2) { }
    @Override public void onMoveStart() { }
    @Override public void onMoveEnd() { }
    @Override public void onLongPressUp() { }
    @Override public void onDoubleTapUp() { }
}
