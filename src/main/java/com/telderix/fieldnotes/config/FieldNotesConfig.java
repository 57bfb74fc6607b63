/*
 * Config subclass for the field notes plugin whose only behavior is its getFilename override.
 */
package com.telderix.fieldnotes.config;

import com.telderix.core.config.Config;

public class FieldNotesConfig extends Config
{
    @Override
    protected String getFilename()
    {
        return "";
    }
}
