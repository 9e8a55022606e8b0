package com.pelnenix.bearing.client.eventguide.me.viewmodel;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.client.model.User;

/**
 * What the Me header shows: the signed-in user's name, or a log-in prompt.
 */
public class MeHeaderViewModel {

    private final User user;

    public MeHeaderViewModel(User user) {
        this.user = user;
    }

    public String getName() {
        return AuthenticationHelper.isAuthenticated()
                ? user.getName()
                : ApplicationDelegate.getContext().getString(R.string.me_log_in_prompt);
    }
}
