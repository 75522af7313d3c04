package di

import org.koin.dsl.module

val nfcModule = module {
}
