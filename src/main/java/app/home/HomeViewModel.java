/*
 * View model holding one observable text message, which is set to a fixed placeholder string when
 * it is constructed.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {

    public MutableLiveData<String> message;

    public HomeViewModel() {
        message = new MutableLiveData<>();
        message.setValue("This is home fragment");
    }
}
