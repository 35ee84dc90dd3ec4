/*
 * Checks partition choice from a key and a partition count.
 */
package g.ms.producer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SimplePartitionerTest {

	@Test
	public void partitionIsKeySuffixModuloCount() {
		SimplePartitioner partitioner = new SimplePartitioner(null);
		// Key "a.b.7" with 3 partitions gives 7 mod 3 = 1.
		assertEquals(1, partitioner.partition("a.b.7", 3));
		assertEquals(0, partitioner.partition("a7", 3));
	}
}
