/*
 * Ant task that sets a property to a chosen path. It uses input1 when that names a file or
 * directory that exists; otherwise it uses the absolute path of input2, which must then exist.
 * Both input2 and property are required even when input1 wins.
 */
package com.ixdelix.domaininit;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class EvalPath extends Task
{
	public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getInput1() {
        return input1;
    }

    public void setInput1(String input1) {
        this.input1 = input1;
    }

    public File getInput2() {
        return input2;
    }

    public void setInput2(File input2) {
        this.input2 = input2;
    }


    public void execute()
	{        
		if (input2 == null)
			throw new BuildException("input2 is null");
		if (property == null)
			throw new BuildException("property is null");
        
            String result = input1;
			// input1 is used exactly as given, not made absolute. When it is null, empty or points
			// at nothing, input2 is used instead; for example input1 "" falls back to input2's
			// absolute path.
			if (result == null || result.length() == 0 || !(new File(result)).exists()) {
                if (!input2.exists())
                    throw new BuildException("input (" + input2.getAbsolutePath() + ") does not exist");
                result = input2.getAbsolutePath();
			}
            
            // Project.setProperty overwrites any existing value, unlike Ant's usual rule that
            // properties are set only once.
            getProject().setProperty(property, result);
	}

    private String property;
    private String input1;
    private File input2;
}
