package seldanor;

import java.util.List;

/** Something that lists the entries a read can choose from, reporting on the console. */
interface ListLoader {
	List<String> load(AppLog log);
}
