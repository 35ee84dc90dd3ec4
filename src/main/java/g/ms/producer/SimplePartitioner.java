/*
 * Chooses a partition from the number after a key's last dot, e.g. "u.7" over 3 partitions gives
 * 1; dotless keys get 0.
 */
package g.ms.producer;

import kafka.producer.Partitioner;
import kafka.utils.VerifiableProperties;

public class SimplePartitioner implements Partitioner<String> {

	public SimplePartitioner(VerifiableProperties properties) {

	}

	public int partition(String key, int a_numPartitions) {
		int partition = 0;
		int offset = key.lastIndexOf('.');
		if (offset > 0) {
			partition = Integer.parseInt(key.substring(offset + 1)) % a_numPartitions;
		}
		return partition;
	}
}
