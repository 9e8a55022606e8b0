package com.pelnenix.bearing.client.socialsharing.handlers

import com.pelnenix.bearing.client.account.AuthenticationHelper
import com.pelnenix.bearing.client.global.service.CompassUriBuilder
import com.pelnenix.bearing.client.model.CompassItem
import com.pelnenix.bearing.client.model.Event
import com.pelnenix.bearing.net.httpclient.CompassHttpClient
import com.pelnenix.util.CCLogger

fun add(compassItem: CompassItem?)
{
    val eventOid = Event.getSelectedEventOid()
    // we only want to POST items if the current user is a logged-in user and has a valid event selected.
    if (AuthenticationHelper.isAuthenticated() && eventOid != null)
    {
        val apiUrl = CompassUriBuilder(CompassUriBuilder.UrlType.V3_SHARES_URL).toString()
        CompassHttpClient.getInstance().post(apiUrl, compassItem?.syncable, null)
                .retryable(eventOid)
                .dispatch(null)
        return
    }

    if (compassItem != null)
    {
        CCLogger.warn("SharesHubHandler", "add", "could not add compass item.  user is not logged in! compassItem = $compassItem")
    }
}
