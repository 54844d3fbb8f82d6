// Replacement written for this project for the jargs command-line parser (only the members the tools use).
package jargs.gnu;

import java.util.HashMap;
import java.util.Map;

/** Options "-x value", "-xvalue", "--name value" and "--name=value"; boolean options take no value. */
public class CmdLineParser {

	public static abstract class Option {
		private final char shortForm;
		private final String longForm;

		protected Option(char shortForm, String longForm) {
			this.shortForm = shortForm;
			this.longForm = longForm;
		}

		abstract boolean wantsValue();
	}

	private static class BooleanOption extends Option {
		BooleanOption(char s, String l) {
			super(s, l);
		}

		boolean wantsValue() {
			return false;
		}
	}

	private static class StringOption extends Option {
		StringOption(char s, String l) {
			super(s, l);
		}

		boolean wantsValue() {
			return true;
		}
	}

	public static class UnknownOptionException extends Exception {
		UnknownOptionException(String option) {
			super("Unknown option '" + option + "'");
		}
	}

	public static class IllegalOptionValueException extends Exception {
		IllegalOptionValueException(String option) {
			super("Option '" + option + "' needs a value");
		}
	}

	private final Map options = new HashMap();
	private final Map values = new HashMap();

	public Option addBooleanOption(char shortForm, String longForm) {
		return add(new BooleanOption(shortForm, longForm));
	}

	public Option addStringOption(char shortForm, String longForm) {
		return add(new StringOption(shortForm, longForm));
	}

	private Option add(Option o) {
		options.put("-" + o.shortForm, o);
		options.put("--" + o.longForm, o);
		return o;
	}

	public void parse(String[] args) throws UnknownOptionException, IllegalOptionValueException {
		values.clear();
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			if ("--".equals(arg)) break;
			// Arguments that are not options are skipped and not kept, unlike jargs, whose parser
			// collects them for getRemainingArgs.
			if (!arg.startsWith("-") || arg.length() < 2) continue;
			String key = arg, value = null;
			if (arg.startsWith("--") && arg.indexOf('=') > 0) {
				key = arg.substring(0, arg.indexOf('='));
				value = arg.substring(arg.indexOf('=') + 1);
			} else if (!arg.startsWith("--") && arg.length() > 2) {
				key = arg.substring(0, 2);
				value = arg.substring(2);
			}
			Option o = (Option) options.get(key);
			if (null == o) throw new UnknownOptionException(arg);
			if (!o.wantsValue()) {
				if (null != value) throw new UnknownOptionException(arg);
				values.put(o, Boolean.TRUE);
				continue;
			}
			if (null == value) {
				if (i + 1 >= args.length) throw new IllegalOptionValueException(arg);
				value = args[++i];
			}
			values.put(o, value);
		}
	}

	/** The value given for the option (Boolean.TRUE for a boolean option), or null. */
	public Object getOptionValue(Option o) {
		return values.get(o);
	}
}
